/* Stand-in for Cytoscape view.model.CyNetworkViewManager: only what the app calls. */
package org.cytoscape.view.model;

import java.util.Set;

public interface CyNetworkViewManager {
	void addNetworkView(CyNetworkView view);

	Set<CyNetworkView> getNetworkViewSet();
}
