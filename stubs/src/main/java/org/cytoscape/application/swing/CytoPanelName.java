/* Stand-in for Cytoscape application.swing.CytoPanelName: only what the app calls. */
package org.cytoscape.application.swing;

public enum CytoPanelName {
	WEST, EAST, SOUTH
}
