/*
 * Checks what starting the bundle in the host leaves behind: the network with its node and edge
 * columns, its view, the app's visual style, the registered layout factory, the panel and the menu
 * action. The services helper reads registrations from the host's bundle context, sorted so that
 * the latest comes last. The second test runs the last registered action on a hidden west panel
 * and expects the panel docked with the app's tab selected.
 */
package pelleVo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.cytoscape.application.swing.CyAction;
import org.cytoscape.application.swing.CytoPanel;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.application.swing.CytoPanelState;
import org.cytoscape.task.NetworkViewTaskFactory;
import org.cytoscape.view.vizmap.VisualStyle;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import stub.Host;

class StartTest extends PelleVoTest {

	/** The registered services of the type, the latest last. */
	private <S> List<S> services(Class<S> type) throws Exception {
		BundleContext bc = Host.boot();
		List<ServiceReference<S>> refs = new ArrayList<>(bc.getServiceReferences(type, null));
		// OSGi gives each registration a larger service.id, so sorting by it puts the latest
		// registration last.
		refs.sort(Comparator.comparing(ref -> (Long) ref.getProperty("service.id")));
		List<S> services = new ArrayList<>();
		for (ServiceReference<S> ref : refs)
			services.add(bc.getService(ref));
		return services;
	}

	@Test
	void startCreatesNetworkStyleAndRegistersServices() throws Exception {
		assertTrue(activator.cyNetworkManagerServiceRef.getNetworkSet().contains(activator.myCyNet));
		assertTrue(activator.myCyNet.getRow(activator.myCyNet).get("name", String.class).startsWith("PelleVo"));
		for (String column : new String[] { "NODELABEL", "LINK", "TYPE", "GENESYMBOL", "ORIG_TYPE", "GENEID", "MIRID",
				"ALL_NODE", "PATHWAY", "PROT_ID", "REACTOMEID" })
			assertNotNull(activator.myCyNet.getDefaultNodeTable().getColumn(column), column);
		for (String column : new String[] { "TYPE", "ORIG_TYPE", "ACTIVATION", "ALL_EDGE", "PATHWAY", "UNDO_PROT" })
			assertNotNull(activator.myCyNet.getDefaultEdgeTable().getColumn(column), column);
		assertTrue(activator.cyNetworkViewManagerServiceRef.getNetworkViewSet().contains(activator.myView));
		assertTrue(activator.vmmServiceRef.getAllVisualStyles().contains(activator.myInterface.getVs()));
		assertTrue(activator.vmmServiceRef.getAllVisualStyles().stream().map(VisualStyle::getTitle)
				.anyMatch("PelleVo Visual Style"::equals));
		assertTrue(services(NetworkViewTaskFactory.class).contains(activator.applyMyLayout));
		assertTrue(services(CytoPanelComponent.class).contains(panel));
		assertTrue(services(CyAction.class).stream().anyMatch(a -> a instanceof AddCytoPanelAction));
	}

	@Test
	void appsPelleVoDocksTheHiddenWestPanelAndSelectsTheTab() throws Exception {
		CytoPanel west = Host.DESKTOP.getCytoPanel(CytoPanelName.WEST);
		List<CyAction> actions = services(CyAction.class);
		// The last registered action is taken to be the app's menu action; the name assertion
		// confirms it.
		CyAction action = actions.get(actions.size() - 1);
		assertEquals("PelleVo", action.getValue(CyAction.NAME));
		// Hiding the panel and selecting tab 0 first makes the action's docking and tab selection
		// visible in the assertions.
		west.setState(CytoPanelState.HIDE);
		west.setSelectedIndex(0);
		action.actionPerformed(null);
		assertEquals(CytoPanelState.DOCK, west.getState());
		assertEquals("Apps", action.getPreferredMenu());
		assertEquals(west.indexOfComponent(panel.getComponent()), west.getSelectedIndex());
	}
}
