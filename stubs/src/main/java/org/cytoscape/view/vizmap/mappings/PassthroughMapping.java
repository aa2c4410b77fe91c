/* Stand-in for Cytoscape view.vizmap.mappings.PassthroughMapping: only what the app calls. */
package org.cytoscape.view.vizmap.mappings;

import org.cytoscape.view.vizmap.VisualMappingFunction;

public interface PassthroughMapping<K, V> extends VisualMappingFunction<K, V> {
}
