/* Stand-in for Cytoscape view.vizmap.VisualStyle: only what the app calls. */
package org.cytoscape.view.vizmap;

import org.cytoscape.view.model.CyNetworkView;

public interface VisualStyle {
	String getTitle();

	void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping);

	void apply(CyNetworkView networkView);
}
