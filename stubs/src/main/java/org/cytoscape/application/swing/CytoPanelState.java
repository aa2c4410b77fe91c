/* Stand-in for Cytoscape application.swing.CytoPanelState: only what the app calls. */
package org.cytoscape.application.swing;

public enum CytoPanelState {
	HIDE, FLOAT, DOCK
}
