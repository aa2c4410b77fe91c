/* Stand-in for Cytoscape view.vizmap.VisualMappingManager: only what the app calls. */
package org.cytoscape.view.vizmap;

import java.util.Set;

public interface VisualMappingManager {
	void addVisualStyle(VisualStyle vs);

	Set<VisualStyle> getAllVisualStyles();
}
