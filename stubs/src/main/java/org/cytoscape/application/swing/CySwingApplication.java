/* Stand-in for Cytoscape application.swing.CySwingApplication: only what the app calls. */
package org.cytoscape.application.swing;

public interface CySwingApplication {
	CytoPanel getCytoPanel(CytoPanelName name);
}
