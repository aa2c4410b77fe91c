/* Stand-in for Cytoscape view.layout.CyLayoutAlgorithmManager: only what the app calls. */
package org.cytoscape.view.layout;

public interface CyLayoutAlgorithmManager {
	CyLayoutAlgorithm getDefaultLayout();
}
