/* Stand-in for the Cytoscape core services the app fetches: network and view factories and managers,
 * network naming, the default layout, event helper, application manager and network reader manager. */
package stub;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.event.CyEventHelper;
import org.cytoscape.io.read.CyNetworkReader;
import org.cytoscape.io.read.CyNetworkReaderManager;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class Services implements CyNetworkFactory, CyNetworkManager, CyNetworkNaming, CyNetworkViewFactory,
		CyNetworkViewManager, CyEventHelper, CyApplicationManager, CyNetworkReaderManager {
	private final Set<CyNetwork> networks = new LinkedHashSet<>();
	private final Set<CyNetworkView> views = new LinkedHashSet<>();

	public CyNetwork createNetwork() {
		return new Net();
	}

	public synchronized void addNetwork(CyNetwork network) {
		networks.add(network);
	}

	public synchronized Set<CyNetwork> getNetworkSet() {
		return new LinkedHashSet<>(networks);
	}

	/** The title itself when no network has it, else the title with the first free suffix "_1", "_2"... */
	public synchronized String getSuggestedNetworkTitle(String title) {
		Set<String> taken = new LinkedHashSet<>();
		for (CyNetwork network : networks)
			taken.add(network.getRow(network).get(CyNetwork.NAME, String.class));
		String suggested = title;
		for (int i = 1; taken.contains(suggested); i++)
			suggested = title + "_" + i;
		return suggested;
	}

	public CyNetworkView createNetworkView(CyNetwork network) {
		return new NetView(network);
	}

	public synchronized void addNetworkView(CyNetworkView view) {
		views.add(view);
	}

	public synchronized Set<CyNetworkView> getNetworkViewSet() {
		return new LinkedHashSet<>(views);
	}

	/** Nothing to do: the stand-in's model has no event queue, every change is seen at once. */
	public void flushPayloadEvents() {
	}

	public CyNetworkReader getReader(InputStream stream, String inputName) {
		return new BiopaxReader(stream);
	}

	/** The default layout: a grid, one hundred units between neighbours. */
	static class Grid implements CyLayoutAlgorithmManager, CyLayoutAlgorithm {
		public CyLayoutAlgorithm getDefaultLayout() {
			return this;
		}

		public Object createLayoutContext() {
			return null;
		}

		public TaskIterator createTaskIterator(CyNetworkView view, Object context, Set<View<CyNode>> nodes,
				String attribute) {
			return new TaskIterator(new AbstractTask() {
				public void run(TaskMonitor monitor) {
					monitor.setTitle("Grid layout");
					int i = 0;
					int columns = (int) Math.ceil(Math.sqrt(view.getNodeViews().size()));
					for (View<CyNode> node : nodes.isEmpty() ? view.getNodeViews() : nodes) {
						node.setVisualProperty(BasicVisualLexicon.NODE_X_LOCATION, 100.0 * (i % columns));
						node.setVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION, 100.0 * (i++ / columns));
					}
				}
			});
		}
	}
}
