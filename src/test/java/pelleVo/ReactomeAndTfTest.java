/*
 * Checks the panel's Reactome import and TF enhance. The import test shows that a code with no
 * pathway leaves the network unchanged, and that a pathway keeps the type of an existing matching
 * node, types a small molecule as UNDEFINED, fills the app's columns, adds none of the imported
 * displayName, BIOPAX_TYPE or ID_UNIPROT columns, and tags every edge with ALL_EDGE "1" and the
 * pathway code. The TF test selects nodes by hand and expects transcription factors only for
 * those.
 */
package pelleVo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.junit.jupiter.api.Test;

class ReactomeAndTfTest extends PelleVoTest {

	@Test
	void importedPathwayIsMappedOntoTheAppColumns() throws Exception {
		load("MCM7", "SOURCE_GENES");
		// Code "1" gives no pathway, so only the loaded source remains.
		panel.reactomeCode.setText("1");
		panel.importPathway();
		assertEquals(Set.of("mcm7:sourcegene"), nodes());
		panel.reactomeCode.setText("69620");
		panel.importPathway();
		CyTable nodes = activator.myCyNet.getDefaultNodeTable();
		CyRow mcm7 = activator.myCyNet.getRow(activator.myNetwork.getNodeWithID("NODELABEL", "mcm7"));
		assertEquals("sourcegene", mcm7.get("TYPE", String.class));
		assertEquals("69620", mcm7.get("PATHWAY", String.class));
		CyRow tp53 = activator.myCyNet.getRow(activator.myNetwork.getNodeWithID("NODELABEL", "TP53"));
		assertEquals("gene", tp53.get("TYPE", String.class));
		assertEquals("TP53", tp53.get("GENESYMBOL", String.class));
		assertEquals("P04637", tp53.get("PROT_ID", String.class));
		assertEquals("69620", tp53.get("PATHWAY", String.class));
		assertEquals("UNDEFINED", activator.myCyNet.getRow(activator.myNetwork.getNodeWithID("NODELABEL", "ATP")).get("TYPE", String.class));
		for (String column : new String[] { "displayName", "BIOPAX_TYPE", "ID_UNIPROT" })
			assertNull(nodes.getColumn(column), column);
		// Eight nodes in all: mcm7 plus the pathway's entities, with mcm7 shared rather than
		// duplicated.
		assertEquals(8, activator.myCyNet.getNodeList().size());
		assertTrue(edges().contains("CDKN1A -inhibition-> p-S315-TP53"));
		for (CyEdge edge : activator.myCyNet.getEdgeList()) {
			assertEquals("1", activator.myCyNet.getRow(edge).get("ALL_EDGE", String.class));
			assertEquals("69620", activator.myCyNet.getRow(edge).get("PATHWAY", String.class));
		}
	}

	@Test
	void tfEnhanceAddsTheTFsOfTheSelectedNodesOnly() throws Exception {
		load("MCM7,SREBF2,GAPDH", "SOURCE_GENES");
		for (CyNode node : activator.myCyNet.getNodeList())
			if (!name(node).equals("gapdh"))
				activator.myCyNet.getRow(node).set("selected", true);
		panel.tfEnhanceSelected();
		waitTasks();
		assertEquals(Set.of("e2f1 -activation-> mcm7", "myc -activation-> mcm7", "sp1 -activation-> srebf2"), edges());
		assertEquals(Set.of("e2f1:tf", "myc:tf", "sp1:tf", "mcm7:sourcegene", "srebf2:sourcegene", "gapdh:sourcegene"), nodes());
	}
}
