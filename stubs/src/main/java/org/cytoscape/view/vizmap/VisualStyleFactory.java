/* Stand-in for Cytoscape view.vizmap.VisualStyleFactory: only what the app calls. */
package org.cytoscape.view.vizmap;

public interface VisualStyleFactory {
	VisualStyle createVisualStyle(String title);
}
