/*
 * Runs each motif choice of the panel end to end on fixed lists and compares the resulting node
 * types and typed edges. The search helper loads the sources, always the same four targets,
 * selects the motif and calls search, then waits until the dialog task manager is idle, because
 * processing runs asynchronously. Gene motifs (T0, T1, T2) start from host genes linked to their
 * intronic miRNAs by Cotranscription, the miRNA motifs from sourcemirna nodes, and the custom
 * motif from a file of node types. The stem-loop test shows how combo1 and the miRNA kind combo
 * change the miRNA names and add Intergenic edges. The last test drives the parser directly on
 * files with nothing on their first line.
 */
package pelleVo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.HeadlessException;

import java.io.File;
import java.util.Set;

import org.cytoscape.work.FinishStatus;
import org.junit.jupiter.api.Test;

class MotifTest extends PelleVoTest {

	/** Loads the example lists of sources and targets, runs the motif chosen in the panel and waits. */
	void search(String sources, String motif, File motifFile) throws Exception {
		load(sources, "SOURCE_GENES");
		load("PTEN,CDKN1A,BCL2,TP53", "TARGET_GENES");
		panel.motifCombo.setSelectedItem(motif);
		panel.search(motifFile);
		// Without this wait, the assertions would run before the processing task has finished.
		waitTasks();
	}

	@Test
	void t0() throws Exception {
		// GAPDH and TP53 are loaded but appear in no result, so nodes on no motif path are absent
		// afterwards.
		search("MCM7,SREBF2,GAPDH", "T0", null);
		assertEquals(Set.of("mcm7 -Cotranscription-> hsa-miR-25", "mcm7 -Cotranscription-> hsa-miR-93",
				"srebf2 -Cotranscription-> hsa-miR-33a", "hsa-miR-25 -mirnaTarget-> pten", "hsa-miR-93 -mirnaTarget-> cdkn1a",
				"hsa-miR-33a -mirnaTarget-> bcl2"), edges());
		assertEquals(Set.of("mcm7:sourcegene", "srebf2:sourcegene", "hsa-miR-25:intragenicMirna", "hsa-miR-93:intragenicMirna",
				"hsa-miR-33a:intragenicMirna", "pten:targetgene", "cdkn1a:targetgene", "bcl2:targetgene"), nodes());
	}

	@Test
	void t1() throws Exception {
		search("MCM7,SREBF2,GAPDH", "T1", null);
		assertEquals(Set.of("mcm7 -Cotranscription-> hsa-miR-93", "hsa-miR-93 -mirnaTarget-> E2F1",
				"E2F1 -TFRegulation-> cdkn1a"), edges());
		assertEquals(Set.of("mcm7:sourcegene", "hsa-miR-93:intragenicMirna", "E2F1:tf", "cdkn1a:targetgene"), nodes());
	}

	@Test
	void t1WithStemLoopNamesAndIntergenicMiRNAs() throws Exception {
		// Setting the items fires the listeners, so the search uses stem-loop names ("hsa-mir-93")
		// and intergenic miRNAs as well.
		panel.combo1.setSelectedItem("stem-loop");
		panel.mirnaKindCombo.setSelectedItem("intronic and intergenic");
		search("MCM7,SREBF2,GAPDH", "T1", null);
		assertEquals(Set.of("mcm7 -Cotranscription-> hsa-mir-93", "hsa-mir-93 -mirnaTarget-> E2F1",
				"mcm7 -Intergenic-> hsa-mir-17", "hsa-mir-17 -mirnaTarget-> E2F1", "E2F1 -TFRegulation-> cdkn1a"), edges());
		assertEquals(Set.of("mcm7:sourcegene", "hsa-mir-93:intragenicMirna", "hsa-mir-17:intergenicMirna", "E2F1:tf",
				"cdkn1a:targetgene"), nodes());
	}

	@Test
	void t2() throws Exception {
		search("MCM7,SREBF2,GAPDH", "T2", null);
		assertEquals(Set.of("mcm7 -Cotranscription-> hsa-miR-93", "hsa-miR-93 -mirnaTarget-> E2F1", "E2F1 -TFRegulation-> EGFL7",
				"EGFL7 -Cotranscription-> hsa-miR-126", "hsa-miR-126 -mirnaTarget-> bcl2"), edges());
		// Six nodes: mcm7, hsa-miR-93, E2F1, EGFL7, hsa-miR-126 and bcl2, one for each step of the
		// T2 chain.
		assertEquals(6, nodes().size());
	}

	@Test
	void miRNAT1() throws Exception {
		search("hsa-mir-21,hsa-mir-155", "miRNA-T1", null);
		assertEquals(Set.of("hsa-mir-21 -mirnaTarget-> SP1", "SP1 -TFRegulation-> cdkn1a"), edges());
		assertEquals(Set.of("hsa-mir-21:sourcemirna", "SP1:tf", "cdkn1a:targetgene"), nodes());
	}

	@Test
	void miRNAT2() throws Exception {
		search("hsa-mir-21,hsa-mir-155", "miRNA-T2", null);
		assertEquals(Set.of("hsa-mir-21 -mirnaTarget-> SP1", "SP1 -TFRegulation-> EGFL7", "EGFL7 -Cotranscription-> hsa-miR-126",
				"hsa-miR-126 -mirnaTarget-> bcl2"), edges());
		assertEquals(5, nodes().size());
	}

	@Test
	void customMotifFromAFile() throws Exception {
		// The custom line lists four node types in chain order, which gives the three edges below.
		search("hsa-mir-21,hsa-mir-155", "custom", file("sourcemirna,gene,mirna,targetgene\n"));
		assertEquals(Set.of("hsa-mir-21 -mirnaTarget-> EGFL7", "EGFL7 -Cotranscription-> hsa-miR-126",
				"hsa-miR-126 -mirnaTarget-> bcl2"), edges());
		assertEquals(Set.of("hsa-mir-21:sourcemirna", "EGFL7:gene", "hsa-miR-126:intragenicMirna", "bcl2:targetgene"), nodes());
	}

	@Test
	void anEmptyOrBlankCustomMotifFileGivesNoMotifAndAFailedSearchStillEndsWithAMessage() throws Exception {
		// An empty file and one whose first line is blank both give no custom motif, so the motif
		// must be on the first line.
		for (String text : new String[] { "", "\nsourcemirna,gene,mirna,targetgene\n" }) {
			WebserviceTask_motifTypeParser parser = new WebserviceTask_motifTypeParser(file(text), activator, activator.myView, panel, "FULL");
			parser.run(null);
			assertNull(parser.getMotifCUSTOM());
		}
		// headless, the message dialog throws
		assertThrows(HeadlessException.class, () -> activator.observer.allFinished(FinishStatus.newFailed(new Exception())));
	}
}
