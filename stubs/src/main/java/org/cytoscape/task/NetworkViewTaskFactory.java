/* Stand-in for Cytoscape task.NetworkViewTaskFactory: only what the app calls. */
package org.cytoscape.task;

import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.TaskIterator;

public interface NetworkViewTaskFactory {
	TaskIterator createTaskIterator(CyNetworkView networkView);

	boolean isReady(CyNetworkView networkView);
}
