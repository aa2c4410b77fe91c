/* Stand-in for Cytoscape view.vizmap.VisualMappingFunction: only what the app calls. */
package org.cytoscape.view.vizmap;

import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.VisualProperty;

public interface VisualMappingFunction<K, V> {
	String getMappingColumnName();

	VisualProperty<V> getVisualProperty();

	V getMappedValue(CyRow row);
}
