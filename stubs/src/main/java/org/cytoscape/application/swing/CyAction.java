/* Stand-in for Cytoscape application.swing.CyAction: only what the app calls. */
package org.cytoscape.application.swing;

import javax.swing.Action;

public interface CyAction extends Action {
	String getPreferredMenu();
}
