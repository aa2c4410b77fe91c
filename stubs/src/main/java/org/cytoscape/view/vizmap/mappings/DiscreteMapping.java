/* Stand-in for Cytoscape view.vizmap.mappings.DiscreteMapping: only what the app calls. */
package org.cytoscape.view.vizmap.mappings;

import org.cytoscape.view.vizmap.VisualMappingFunction;

public interface DiscreteMapping<K, V> extends VisualMappingFunction<K, V> {
	<T extends V> void putMapValue(K key, T value);
}
