/* Stand-in for Cytoscape task.AbstractNetworkViewTaskFactory: only what the app calls. */
package org.cytoscape.task;

import org.cytoscape.view.model.CyNetworkView;

public abstract class AbstractNetworkViewTaskFactory implements NetworkViewTaskFactory {
	public boolean isReady(CyNetworkView networkView) {
		return networkView != null;
	}
}
