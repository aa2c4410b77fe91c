/*
 * Checks how the panel's load turns one-line list files into source and target nodes: symbols are
 * resolved to NCBI gene ids and unknown ones are dropped, ids are turned into lower-case symbols,
 * miRNA names become sourcemirna nodes and symbol,id pairs are taken as they stand. The organism
 * choice changes which id a symbol gets. The last test builds a TF list directly and counts its
 * entries.
 */
package pelleVo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Set;

import org.junit.jupiter.api.Test;

class LoadTest extends PelleVoTest {

	@Test
	void sourcesBySymbolsBecomeSourceGenesWithTheirIdsAndUnknownOnesAreLeftOut() throws Exception {
		File file = load("MCM7,NOSUCHGENE,SREBF2", "SOURCE_GENES");
		assertEquals(Set.of("mcm7:sourcegene", "srebf2:sourcegene"), nodes());
		// MCM7 and SREBF2 resolve to ids 4176 and 6721, while NOSUCHGENE leaves no node.
		assertEquals(Set.of("4176", "6721"), Set.of(activator.myNetwork.getGeneId("NODELABEL", "mcm7"),
				activator.myNetwork.getGeneId("NODELABEL", "srebf2")));
		assertEquals(file.getName(), panel.labelSelectedDataInput.getText());
	}

	@Test
	void targetsByIdsBecomeTargetGenesWithTheirSymbols() throws Exception {
		File file = load("5728,1026", "TARGET_GENES");
		assertEquals(Set.of("pten:targetgene", "cdkn1a:targetgene"), nodes());
		assertEquals("cdkn1a", activator.myNetwork.getGeneSymbol("GENEID", "1026"));
		assertEquals(file.getName(), panel.labelSelectedDataOutput.getText());
	}

	@Test
	void miRNAAndPairLinesAndTheOrganismChoice() throws Exception {
		load("hsa-mir-21,hsa-mir-155", "SOURCE_GENES");
		assertEquals(Set.of("hsa-mir-21:sourcemirna", "hsa-mir-155:sourcemirna"), nodes());
		load("TP53,7157,MYC,4609,", "TARGET_GENES");
		assertEquals("4609", activator.myNetwork.getGeneId("NODELABEL", "myc"));
		// Selecting the item fires the panel's listener, which replaces organismIDs, so "Pten"
		// resolves to the rat id 50557.
		panel.organismCombo.setSelectedItem("R.Norvegicus");
		load("Pten", "SOURCE_GENES");
		assertEquals("50557", activator.myNetwork.getGeneId("NODELABEL", "pten"));
	}

	@Test
	void tfFilesSkipShortLines() throws Exception {
		// One data line plus a blank line gives one TF entry.
		assertEquals(1, new NetworkFromSources(file("7157,TP53,1026,CDKN1A,activation\n\n"), "txt", "TF", activator).getTfList().size());
	}
}
