/* Stand-in for Cytoscape model.CyNetworkManager: only what the app calls. */
package org.cytoscape.model;

import java.util.Set;

public interface CyNetworkManager {
	void addNetwork(CyNetwork network);

	Set<CyNetwork> getNetworkSet();
}
