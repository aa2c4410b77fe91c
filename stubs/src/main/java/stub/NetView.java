/* Stand-in for Cytoscape's network view: visual property values per node and edge, no rendering. */
package stub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;

/**
 * Stores visual property values for each node and edge view without rendering them; updateView
 * only hands the view to onUpdate.
 */
public class NetView extends ElementView<CyNetwork> implements CyNetworkView {
	/** Told of every updateView(); the host shows the view there. */
	static Consumer<NetView> onUpdate = view -> {
	};

	private final Map<Object, ElementView<?>> views = new HashMap<>();

	NetView(CyNetwork network) {
		super(network);
	}

	@SuppressWarnings("unchecked")
	private synchronized <S> View<S> viewOf(S element) {
		return (View<S>) views.computeIfAbsent(element, ElementView::new);
	}

	public View<CyNode> getNodeView(CyNode node) {
		return getModel().getNode(node.getSUID()) == null ? null : viewOf(node);
	}

	public View<CyEdge> getEdgeView(CyEdge edge) {
		return getModel().getEdge(edge.getSUID()) == null ? null : viewOf(edge);
	}

	public Collection<View<CyNode>> getNodeViews() {
		List<View<CyNode>> list = new ArrayList<>();
		for (CyNode node : getModel().getNodeList())
			list.add(viewOf(node));
		return list;
	}

	public Collection<View<CyEdge>> getEdgeViews() {
		List<View<CyEdge>> list = new ArrayList<>();
		for (CyEdge edge : getModel().getEdgeList())
			list.add(viewOf(edge));
		return list;
	}

	public void updateView() {
		onUpdate.accept(this);
	}
}

/** The view of one node or edge, or of the network. */
class ElementView<S> implements View<S> {
	private final S model;
	private final Map<VisualProperty<?>, Object> values = new HashMap<>();

	ElementView(S model) {
		this.model = model;
	}

	public S getModel() {
		return model;
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T getVisualProperty(VisualProperty<T> property) {
		// An unset property gives null here, where Cytoscape's views fall back to the property's
		// default.
		return (T) values.get(property);
	}

	public synchronized <T, V extends T> void setVisualProperty(VisualProperty<? extends T> property, V value) {
		values.put(property, value);
	}
}
