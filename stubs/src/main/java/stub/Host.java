/* Stand-in for the Cytoscape desktop program: starts OSGi (Apache Felix), registers the stand-in services,
 * installs the web-service stand-ins, starts the activator named on the command line and shows one window:
 * the menus of the registered CyActions, the west CytoPanel, and the network view as a list of lines. */
package stub;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Paint;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.cytoscape.application.swing.CyAction;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceEvent;

public class Host {
	public static final Desktop DESKTOP = new Desktop();
	public static final JMenuBar MENUS = new JMenuBar();
	private static BundleContext context;

	/** Starts Felix and the stand-in services once per JVM, and returns the context given to activators. */
	public static synchronized BundleContext boot() throws Exception {
		if (context != null)
			return context;
		Map<String, Object> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		config.put("felix.service.urlhandlers", "false");
		Felix felix = new Felix(config);
		felix.start();
		BundleContext bc = felix.getBundleContext();
		bc.addServiceListener(event -> {
			// Only registrations are handled here: in Cytoscape, an action or panel that is later
			// unregistered also leaves its menu or CytoPanel, but here it stays.
			if (event.getType() == ServiceEvent.REGISTERED)
				add(bc.getService(event.getServiceReference()));
		}, "(|(objectClass=" + CytoPanelComponent.class.getName() + ")(objectClass=" + CyAction.class.getName() + "))");
		register(bc, DESKTOP, null, CySwingApplication.class);
		register(bc, new Services(), null, org.cytoscape.model.CyNetworkFactory.class,
				org.cytoscape.model.CyNetworkManager.class, org.cytoscape.session.CyNetworkNaming.class,
				org.cytoscape.view.model.CyNetworkViewFactory.class, org.cytoscape.view.model.CyNetworkViewManager.class,
				org.cytoscape.event.CyEventHelper.class, org.cytoscape.application.CyApplicationManager.class,
				org.cytoscape.io.read.CyNetworkReaderManager.class);
		register(bc, new Vizmap(), null, org.cytoscape.view.vizmap.VisualMappingManager.class,
				org.cytoscape.view.vizmap.VisualStyleFactory.class);
		for (String kind : new String[] { "continuous", "discrete", "passthrough" })
			register(bc, new Vizmap.Factory(kind), kind, org.cytoscape.view.vizmap.VisualMappingFunctionFactory.class);
		register(bc, new Services.Grid(), null, org.cytoscape.view.layout.CyLayoutAlgorithmManager.class);
		register(bc, new Tasks(), null, org.cytoscape.work.SynchronousTaskManager.class);
		register(bc, new Tasks.Dialog(), null, org.cytoscape.work.swing.DialogTaskManager.class,
				org.cytoscape.work.TaskManager.class);
		WebServices.install();
		return context = bc;
	}

	private static void register(BundleContext bc, Object service, String mappingType, Class<?>... types) {
		Hashtable<String, Object> props = new Hashtable<>();
		if (mappingType != null)
			props.put("mapping.type", mappingType);
		String[] names = new String[types.length];
		for (int i = 0; i < types.length; i++)
			names[i] = types[i].getName();
		bc.registerService(names, service, props);
	}

	/** A panel goes into the west CytoPanel, an action into the menu it prefers. */
	private static void add(Object service) {
		// Every panel goes into the west tab pane here, whatever getCytoPanelName returns, whereas
		// Cytoscape places it in the CytoPanel that name gives.
		if (service instanceof CytoPanelComponent) {
			CytoPanelComponent panel = (CytoPanelComponent) service;
			DESKTOP.west.addTab(panel.getTitle(), panel.getIcon(), panel.getComponent());
			return;
		}
		CyAction action = (CyAction) service;
		// The whole preferred menu string is matched as one top-level menu title, whereas
		// Cytoscape reads dots in it as a path of nested submenus, so "Apps.Tools" becomes a
		// single menu titled "Apps.Tools" here.
		for (int i = 0; i < MENUS.getMenuCount(); i++)
			if (MENUS.getMenu(i).getText().equals(action.getPreferredMenu())) {
				MENUS.getMenu(i).add(new JMenuItem(action));
				return;
			}
		JMenu menu = new JMenu(action.getPreferredMenu());
		menu.add(new JMenuItem(action));
		MENUS.add(menu);
	}

	/** Loads the activator class, as Cytoscape takes it from the bundle's Bundle-Activator header, and starts it. */
	public static BundleActivator start(String activatorClass) throws Exception {
		BundleContext bc = boot();
		BundleActivator activator = (BundleActivator) Class.forName(activatorClass).getDeclaredConstructor().newInstance();
		activator.start(bc);
		return activator;
	}

	public static void main(String[] args) throws Exception {
		DefaultListModel<String> lines = new DefaultListModel<>();
		JList<String> list = new JList<>(lines);
		List<CyIdentifiable> shown = new ArrayList<>();
		CyNetwork[] network = new CyNetwork[1];
		NetView.onUpdate = view -> {
			List<String> text = new ArrayList<>();
			List<CyIdentifiable> elements = new ArrayList<>();
			CyNetwork net = view.getModel();
			for (View<CyNode> node : view.getNodeViews()) {
				Paint fill = node.getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR);
				Object shape = node.getVisualProperty(BasicVisualLexicon.NODE_SHAPE);
				text.add(String.format("%s   [%s]   %s   %s", name(net, node.getModel()), net.getRow(node.getModel()).get("TYPE", String.class),
						shape == null ? "default shape" : ((org.cytoscape.view.presentation.property.values.NodeShape) shape).getDisplayName(),
						fill instanceof Color ? String.format("#%06x", ((Color) fill).getRGB() & 0xffffff) : "default colour"));
				elements.add(node.getModel());
			}
			for (View<CyEdge> edge : view.getEdgeViews()) {
				CyEdge e = edge.getModel();
				text.add(String.format("%s  -[%s]->  %s", name(net, e.getSource()), net.getRow(e).get("TYPE", String.class), name(net, e.getTarget())));
				elements.add(e);
			}
			SwingUtilities.invokeLater(() -> {
				network[0] = net;
				shown.clear();
				shown.addAll(elements);
				lines.clear();
				lines.addAll(text);
			});
		};
		list.addListSelectionListener(event -> {
			for (int i = 0; i < shown.size(); i++)
				if (shown.get(i) instanceof CyNode && network[0].getNode(shown.get(i).getSUID()) != null)
					network[0].getRow(shown.get(i)).set(CyNetwork.SELECTED, list.isSelectedIndex(i));
		});
		BundleActivator activator = start(args[0]);
		System.out.println("Bundle started: " + activator.getClass().getName());
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame("Cytoscape stand-in");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setJMenuBar(MENUS);
			frame.add(DESKTOP.west, BorderLayout.WEST);
			frame.add(new JScrollPane(list), BorderLayout.CENTER);
			frame.setSize(1200, 800);
			frame.setVisible(true);
		});
	}

	private static String name(CyNetwork net, CyIdentifiable element) {
		return net.getRow(element).get(CyNetwork.NAME, String.class);
	}
}
