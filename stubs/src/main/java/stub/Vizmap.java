/* Stand-in for Cytoscape's visual styles and their discrete and passthrough mappings. */
package stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.vizmap.VisualMappingFunction;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;
import org.cytoscape.view.vizmap.mappings.PassthroughMapping;

/**
 * Styles keep their mappings in a list, and apply writes each mapped value, null included,
 * straight into node or edge views, with no style defaults to fall back on.
 */
public class Vizmap implements VisualMappingManager, VisualStyleFactory {
	private final Set<VisualStyle> styles = new LinkedHashSet<>();

	public VisualStyle createVisualStyle(String title) {
		return new Style(title);
	}

	public synchronized void addVisualStyle(VisualStyle vs) {
		styles.add(vs);
	}

	public synchronized Set<VisualStyle> getAllVisualStyles() {
		return new LinkedHashSet<>(styles);
	}

	static class Style implements VisualStyle {
		private final String title;
		private final List<VisualMappingFunction<?, ?>> mappings = new ArrayList<>();

		Style(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Mappings are appended, so two mappings for one property both run and the later one wins;
		 * Cytoscape keeps one mapping per property.
		 */
		public void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping) {
			mappings.add(mapping);
		}

		/** Sets each mapping's value on each node or edge view, from that element's row. */
		public void apply(CyNetworkView view) {
			for (VisualMappingFunction<?, ?> mapping : mappings) {
				// Properties not aimed at nodes, network ones included, go to every edge view
				// here.
				boolean nodes = mapping.getVisualProperty().getTargetDataType() == CyNode.class;
				for (View<? extends CyIdentifiable> element : nodes ? view.getNodeViews() : view.getEdgeViews())
					set(element, mapping, view.getModel().getRow(element.getModel()));
			}
		}

		private static <V> void set(View<?> element, VisualMappingFunction<?, V> mapping, CyRow row) {
			element.setVisualProperty(mapping.getVisualProperty(), mapping.getMappedValue(row));
		}
	}

	/** Makes discrete or passthrough mappings; continuous ones are not part of this stand-in. */
	static class Factory implements VisualMappingFunctionFactory {
		final String kind;

		Factory(String kind) {
			this.kind = kind;
		}

		public <K, V> VisualMappingFunction<K, V> createVisualMappingFunction(String column, Class<K> type,
				VisualProperty<V> vp) {
			if (kind.equals("continuous"))
				throw new UnsupportedOperationException("no continuous mappings in this stand-in");
			return kind.equals("discrete") ? new Discrete<>(column, type, vp) : new Passthrough<>(column, type, vp);
		}
	}

	abstract static class Mapping<K, V> implements VisualMappingFunction<K, V> {
		final String column;
		final Class<K> type;
		final VisualProperty<V> vp;

		Mapping(String column, Class<K> type, VisualProperty<V> vp) {
			this.column = column;
			this.type = type;
			this.vp = vp;
		}

		public String getMappingColumnName() {
			return column;
		}

		public VisualProperty<V> getVisualProperty() {
			return vp;
		}
	}

	static class Discrete<K, V> extends Mapping<K, V> implements DiscreteMapping<K, V> {
		private final Map<K, V> map = new HashMap<>();

		Discrete(String column, Class<K> type, VisualProperty<V> vp) {
			super(column, type, vp);
		}

		public <T extends V> void putMapValue(K key, T value) {
			map.put(key, value);
		}

		public V getMappedValue(CyRow row) {
			return map.get(row.get(column, type));
		}
	}

	static class Passthrough<K, V> extends Mapping<K, V> implements PassthroughMapping<K, V> {
		Passthrough(String column, Class<K> type, VisualProperty<V> vp) {
			super(column, type, vp);
		}

		@SuppressWarnings("unchecked")
		public V getMappedValue(CyRow row) {
			return (V) row.get(column, type);
		}
	}
}
