/* Stand-in for Cytoscape model.CyNetworkFactory: only what the app calls. */
package org.cytoscape.model;

public interface CyNetworkFactory {
	CyNetwork createNetwork();
}
