/* Stand-in for Cytoscape io.read.CyNetworkReader: only what the app calls. */
package org.cytoscape.io.read;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.Task;

public interface CyNetworkReader extends Task {
	CyNetwork[] getNetworks();
}
