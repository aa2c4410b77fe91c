/* Stand-in for Cytoscape session.CyNetworkNaming: only what the app calls. */
package org.cytoscape.session;

public interface CyNetworkNaming {
	String getSuggestedNetworkTitle(String desiredTitle);
}
