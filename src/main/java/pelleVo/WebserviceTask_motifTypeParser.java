/*
 * Checks whether a chain of node kinds, read from the first line of a file, lists kinds that may
 * follow one another, and supplies fixed chains for built-in motif types. run parses the file only
 * when fullSimple is "FULL" and stores the comma-split line in motif. parseMotif then tests each
 * adjacent pair against the neighbour table built by validMotifList. The verdict is only printed,
 * and motif keeps the parsed line for getMotifCUSTOM whether or not it passed.
 */
package pelleVo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

public class WebserviceTask_motifTypeParser extends AbstractTask {

	private CyActivator myActivator;
	private CyNetworkView myView;
	private VisualStyle visStyle;
	protected MyCytoPanel myCytoPanel;
	protected String myFunction;
	protected String[] motif;
	protected File myfile;
	protected String fullSimple;

	public WebserviceTask_motifTypeParser(File FILE, CyActivator CY_ACTIVATOR, CyNetworkView MYVIEW, MyCytoPanel myCytoPanel, String FULLSIMPLE){
		this.myActivator = CY_ACTIVATOR;
		this.myView = MYVIEW;
		this.myCytoPanel = myCytoPanel;
		visStyle = this.myActivator.myInterface.getVs();
		myfile = FILE;
		fullSimple = FULLSIMPLE;

	}

	/**
	 * Only the first line is read, split on commas with empty fields kept. "tf,,gene" gives three
	 * elements, one of them empty. A blank first line, an empty file or a file that can't be
	 * opened leaves motif null.
	 */
	private void parseDoc(File file) {
		String line = null;
		BufferedReader BRfile = getDocumentFromFILE(file);
		// motif is reset before the file is opened, so a failed open or a blank line never leaves
		// an earlier run's motif in place.
		motif = null;
		if (BRfile == null)
			return;

		try {
			line = BRfile.readLine();
			BRfile.close();

			if (line != null && !line.isEmpty()) {

				motif = line.split(",", -1);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private boolean parseMotif() {

		// The bound length-1 stops at the last pair. For example, {"tf","gene","mirna"} checks
		// (tf,gene) and then (gene,mirna), and returns at the first failure. A one-element motif
		// has no pair and is accepted.
		for (int i=0; i<motif.length-1; i++) {

			if (!validateMotifCoupleOfElements(motif[i], motif[i+1])) {
				return false;
			}
		}

		return true;
	}

	private boolean validateMotifCoupleOfElements(String Actual, String Next) {

		// la coppia è valida se ciascun elemento ammette l'altro come vicino
		Map<String, List<String>> motifControlList = validMotifList();

		// The keys are built from the raw element with no case change, so "TF" finds no "TFAFT"
		// list, while the comparisons below ignore case. A missing list leaves its check false.
		List<String> listofseconds = motifControlList.get(Actual+"AFT");
		List<String> listoffirsts = motifControlList.get(Next+"PRE");

		boolean checkFirst = false;
		boolean checkSecond = false;

		System.out.println("ORIG:"+"\t"+"Actual: "+Actual+"Next: "+Next);

		if (listoffirsts != null) {

			for(String first: listoffirsts) {

				System.out.println("\t\t"+" fx: "+first);

				if ( first.toLowerCase().equals(Actual.toLowerCase()) ) {

					checkFirst = true;
					System.out.println("\t\t\t: First is true");
				}
			}
		}
		if (listofseconds != null) {
			for(String second: listofseconds) {

				System.out.println("\t\t"+" fx: "+second);

				if ( second.toLowerCase().equals(Next.toLowerCase()) ) {

					checkSecond = true;
					System.out.println("\t\t\t: Second is true");
				}
			}
		}
		// For (tf,gene), tfAFT holds gene and genePRE holds tf, so the result is true. For
		// (gene,tf), geneAFT holds only mirna, so it is false. Any pair ending in plain "mirna" is
		// false because the table has no "mirnaPRE" key, only the imirna and tmirna entries.
		if (checkFirst && checkSecond) { return true; }
		return false;
	}

	private Map<String, List<String>> validMotifList() {

		// A new map is built on every pair check. For each kind it holds the kinds allowed before
		// it (PRE) and after it (AFT).
		Map<String, List<String>> map = new HashMap<String, List<String>>();

		// TARGET GENE LIST
		List<String> genePRE = new ArrayList<String>();
		genePRE.add("tf");
		genePRE.add("mirna");
		genePRE.add("tmirna");
		List<String> geneAFT = new ArrayList<String>();
		geneAFT.add("mirna");

		map.put("genePRE", genePRE);
		map.put("geneAFT", geneAFT);

		// TF LIST
		List<String> tfPRE = new ArrayList<String>();
		tfPRE.add("tf");
		tfPRE.add("mirna");
		tfPRE.add("tmirna");
		List<String> tfAFT = new ArrayList<String>();
		tfAFT.add("mirna");
		tfAFT.add("gene");

		map.put("tfPRE", tfPRE);
		map.put("tfAFT", tfAFT);

		// INTRAGENIC MIRNA LIST
		List<String> imirnaPRE = new ArrayList<String>();
		imirnaPRE.add("tf");
		imirnaPRE.add("gene");
		List<String> imirnaAFT = new ArrayList<String>();
		imirnaAFT.add("tf");
		imirnaAFT.add("gene");

		map.put("imirnaPRE", imirnaPRE);
		map.put("imirnaAFT", imirnaAFT);

		// TRANSCRIPTIONAL-REGULATING MIRNA LIST
		List<String> tmirnaPRE = new ArrayList<String>();
		tmirnaPRE.add("tf");
		tmirnaPRE.add("gene");
		List<String> tmirnaAFT = new ArrayList<String>();
		tmirnaAFT.add("tf");
		tmirnaAFT.add("gene");

		map.put("tmirnaPRE", tmirnaPRE);
		map.put("tmirnaAFT", tmirnaAFT);

		return map;
	}

	public String[] getMotifCUSTOM() {
		// This is null until a "FULL" run parses a non-blank first line, and the stored array
		// itself is returned.
		return this.motif;
	}

	public String[] getMotifT0() {

		// Each fixed-motif getter builds a new array per call, so a caller can change the one it
		// receives without affecting later calls.
		String[] motifTMP = {"sourcegene", "mirna", "targetgene"};

		return motifTMP;
	}

	public String[] getMotifT1() {

		String[] motifTMP = {"sourcegene","mirna", "tf", "targetgene"};

		return motifTMP;
	}

	public String[] getMotifT2() {

		String[] motifTMP = {"sourcegene", "mirna", "tf", "gene", "mirna", "targetgene"};

		return motifTMP;
	}

	public String[] getMotifmiRNAT1() {

		String[] motifTMP = {"sourcemirna", "tf", "targetgene"};

		return motifTMP;
	}

	public String[] getMotifmiRNAT2() {

		String[] motifTMP = {"sourcemirna", "tf", "gene", "mirna", "targetgene"};

		return motifTMP;
	}

	private BufferedReader getDocumentFromFILE(File FILE) {

		try {
			// No charset is given, so the text is decoded with the platform default. A missing
			// file prints its trace and yields null.
			FileInputStream is = new FileInputStream(FILE);
			Reader reader = new InputStreamReader(is);
			BufferedReader bufferedReader = new BufferedReader(reader);
			return bufferedReader;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	public void run(TaskMonitor taskMonitor) throws Exception {
		System.out.println("Motif control - Validation");

		// Any other value skips both parsing and checking, and motif keeps whatever an earlier run
		// left. fullSimple must not be null.
		if (this.fullSimple.equals("FULL")) {
			this.parseDoc(myfile);

			// The null check comes first, so parseMotif never runs when the file gave no motif.
			if (motif != null && parseMotif()) {
				System.out.println("motif OK");
			} else { System.out.println("motif NO"); }

		}

		System.out.println("Motif Parser Done!!!");

	}

}
