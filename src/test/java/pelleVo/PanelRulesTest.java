/*
 * Checks three sets of rules: TargetHub's database and source-count filter, the panel's removal
 * and renaming of nodes by TYPE, and Network's operations that remove, merge and deduplicate.
 * targetsOf93 uses the "NOTF" modality, so edges go only to target nodes that are already loaded.
 * Each filter case after the first calls startApp again, so it starts from a fresh network. The
 * network test chains removal of a bridging node, merging of duplicates and removal of repeated
 * edges on one network.
 */
package pelleVo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.work.TaskIterator;
import org.junit.jupiter.api.Test;

class PanelRulesTest extends PelleVoTest {

	/** Links hsa-miR-93 to the target genes E2F1 (3 sources, no miRanda) and CDKN1A (miRanda only). */
	Set<String> targetsOf93(boolean dbNames, boolean exact, int n, boolean miranda) throws Exception {
		load("E2F1,CDKN1A", "TARGET_GENES");
		CyNode mirna = activator.myNetwork.addIntronicMirna("hsa-miR-93", "MI0000095", "intronic", null, "intragenicMirna1");
		activator.synchronousTaskManager.execute(new TaskIterator(new WebserviceTask_TargetHub(
				panel.getNodesWithValue("TYPE", "targetgene"), Set.of(mirna), activator, activator.myView, true, dbNames,
				exact, n, miranda, false, false, false, panel, "NOTF", null, null)));
		return edges();
	}

	@Test
	void targetHubFilters() throws Exception {
		// With names and miRanda checked, only CDKN1A, whose sources include miRanda, passes.
		assertEquals(Set.of("hsa-miR-93 -mirnaTarget-> cdkn1a"), targetsOf93(true, true, 1, true));
		startApp();
		// With no database checked, every condition holds, so both targets pass.
		assertEquals(Set.of("hsa-miR-93 -mirnaTarget-> e2f1", "hsa-miR-93 -mirnaTarget-> cdkn1a"), targetsOf93(true, true, 1, false));
		startApp();
		// Exactly 3 sources: E2F1 has three, CDKN1A one.
		assertEquals(Set.of("hsa-miR-93 -mirnaTarget-> e2f1"), targetsOf93(false, true, 3, false));
		startApp();
		// At least 2: again only E2F1 passes.
		assertEquals(Set.of("hsa-miR-93 -mirnaTarget-> e2f1"), targetsOf93(false, false, 2, false));
		startApp();
		// At least 4: neither target passes, so no edge is added.
		assertEquals(Set.of(), targetsOf93(false, false, 4, false));
	}

	@Test
	void removeAndRenameSomeNodes() throws Exception {
		CyNode a = activator.myNetwork.addGene("a", "1", "x");
		CyNode b = activator.myNetwork.addGene("b", "2", "y");
		activator.myNetwork.addGene("c", "3", "x");
		activator.myNetwork.addGene("d", "4", "y");
		activator.myNetwork.addEdge(a, b, "t", "", "");
		// a has an outgoing edge and c does not, so only c is removed.
		panel.removeSomeNodes("x", "NO_OUTGOING");
		assertEquals(Set.of("a:x", "b:y", "d:y"), nodes());
		// b has the incoming edge from a and d has none, so d goes.
		panel.removeSomeNodes("y", "NO_INCOMING");
		assertEquals(Set.of("a:x", "b:y"), nodes());
		// a has no incoming edge, so it is removed together with its edge, leaving no edges.
		panel.removeSomeNodes("x", "NO_INCOMING");
		assertEquals(Set.of("b:y"), nodes());
		panel.renameSomeNodes("y", "z", "TYPE");
		assertEquals(Set.of("b:z"), nodes());
		assertEquals(Set.of(), edges());
	}

	@Test
	void networkRemovesMergesAndDedupes() throws Exception {
		Network net = activator.myNetwork;
		// The protein node stays to the end, where it appears as "1:protein".
		assertEquals("p", activator.myCyNet.getRow(net.addNodeProtein("1", "p", "A1", "")).get("PROT_SYMBOL", String.class));
		CyNode a = net.addGene("a", "1", "gene"), x = net.addGene("x", "2", "tf"), b = net.addGene("b", "3", "gene");
		net.addEdge(a, x, "in", "inhibition", "");
		net.addEdge(x, b, "out", "activation", "");
		// Removing the TF x leaves the edge a -> b with the type and activation of x's outgoing
		// edge, as the next two assertions show.
		net.removeTypeNodes("TYPE", "tf");
		assertEquals(Set.of("a -out-> b"), edges());
		assertEquals("activation", activator.myCyNet.getRow(activator.myCyNet.getEdgeList().get(0)).get("ACTIVATION", String.class));
		CyNode b2 = net.addGene("b", "3", "gene");
		net.addGeneID("4", "gene");
		net.addEdge(b2, a, "t", "", "");
		// The second "b" is merged into the first by NODELABEL, so each label appears once.
		net.mergeDuplicatesNodes("TYPE", "gene", "NODELABEL");
		assertEquals(Set.of("a:gene", "b:gene", "4:gene", "1:protein"), nodes());
		b = net.getNodeWithID("NODELABEL", "b");
		// i % 2 picks the source and i % 4 < 2 the target: i = 0..3 gives a->a, b->a, a->b, b->b,
		// each repeated ten times.
		for (int i = 0; i < 40; i++)
			net.addEdge(i % 2 == 0 ? a : b, i % 4 < 2 ? a : b, "t", "", "");
		// Removing repeated edges leaves one edge per source and target pair, including the
		// earlier b -> a edge, so four remain.
		net.removeDuppedEdges();
		assertEquals(4, activator.myCyNet.getEdgeList().size());
	}
}
