/*
 * Reads a tab-separated table of intergenic miRNAs and their host genes from a remote text file.
 * For each selected gene node, it adds a miRNA node and an "Intergenic" edge for every row whose
 * host gene matches the gene's symbol. run fetches the text with getDocumentFromURL, fills
 * IntronicMirnaList through parseAllIntragenic, then walks the gene set while reporting progress.
 * Parsing gives every row the fixed type "intergenic", takes the host from column 12, and rewrites
 * names that contain certain digit runs. unZipIt can instead pick the intergenic entry out of a
 * zip stream and hand it back as a reader.
 */
package pelleVo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;
import org.w3c.dom.Document;

public class WebserviceTask_mirIAD_InterGenic extends AbstractTask {

	/**
	 * Holds one map per parsed row. The list is never cleared, so a second parse appends rather
	 * than replaces, and the getter hands out this same list.
	 */
	protected List<Map<String, String>> IntronicMirnaList = new ArrayList<Map<String, String>>();
	private Set<CyNode> geneNodes;
	private CyActivator myActivator;
	protected Document document;
	protected String geneID;
	private CyNetworkView myView;
	private VisualStyle visStyle;
	private Set<CyNode> myGeneNodes;
	private MyCytoPanel myCytoPanel;
	private String myEnhanceType;
	private Integer myIter;

	public WebserviceTask_mirIAD_InterGenic(CyActivator CY_ACTIVATOR, Set<CyNode> GENE_NODES, MyCytoPanel myCytoPanel, String ENHANCE_TYPE, int ITER){
		this.myActivator = CY_ACTIVATOR;
		// The style comes from the activator's interface when the task is built, so that interface
		// must already exist.
		visStyle = this.myActivator.myInterface.getVs();
		myGeneNodes = GENE_NODES;
		this.myCytoPanel = myCytoPanel;
		this.myEnhanceType = ENHANCE_TYPE;
		this.myIter = ITER;

	}



	private void parseAllIntragenic(BufferedReader reader) throws IOException {

		try {
			// This first read discards the header line before the loop reads the data rows.
			String line = reader.readLine();

			while((line = reader.readLine()) != null) {

				// The limit -1 keeps trailing empty cells, so indices stay aligned. Rows need at
				// least 13 fields, or the read at index 12 throws.
				String[] values = line.split("\t", -1);

				String mirName = values[0];

				// When the panel flag is false, the name comes from column 6 instead of column 0.
				if (!myCytoPanel.combo1_mirnaMature) {
					mirName = values[6];
				}

				// exception
				if (mirName.toLowerCase().contains("203")) {
					// Any name containing "203", in any case, is replaced whole; for example,
					// "hsa-miR-203a-3p" becomes "hsa-mir-203".
					mirName = "hsa-mir-203";
				}

				// exception
				if (mirName.toLowerCase().contains("194")) {
					// This check runs after the one above, so a name holding both "203" and "194"
					// ends as "hsa-mir-194-2".
					mirName = "hsa-mir-194-2";
				}

				Map<String, String> riga = new HashMap<String, String>();

				riga.put("mirname", mirName);
				riga.put("miraccession", values[1]);
				// Every row gets the same fixed type whatever its columns hold, and that value is
				// what run passes on to the new node.
				riga.put("intragenic_type", "intergenic");
				riga.put("hostGene", values[12]);
				IntronicMirnaList.add(riga);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The exception is printed and rethrown, so run aborts before any gene is matched.
			throw e;
		}
	}
	protected BufferedReader downloadZip() {
		String urlString = "https://www.bioinfo.mochsl.org.br/miriad/static/files/miriad_human_v.2014.zip";
		URLConnection conn = null;
		InputStream downloadedZipIS = null;
		try {
			URL url = new URL(urlString);
			conn = url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("content-type", "binary/data");
			downloadedZipIS = conn.getInputStream();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		BufferedReader zipReader = unZipIt(downloadedZipIS);

		return zipReader;
	}

	protected BufferedReader unZipIt(InputStream zipfile) {
		// ZipInputStream limits reads to the current entry after getNextEntry, so the returned
		// reader yields only the matching file's text.
		ZipInputStream zipIn = new ZipInputStream(zipfile);
		BufferedReader downloadedZip = null;
		try {
			ZipEntry entry;

			while (null != (entry = zipIn.getNextEntry()))
				if ("miriad_human_intergenic_v.2014.txt".equals(entry.getName())) {

					InputStream pio = new UncloseableInputStream(zipIn);
					Reader downloadedZipR = new InputStreamReader(pio);
					downloadedZip = new BufferedReader(downloadedZipR);
					return downloadedZip;
				}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This null return is reached only when no entry has the wanted name or the archive read
		// throws.
		return downloadedZip;
	}
	private BufferedReader getDocumentFromURL(String url) throws IOException {

		URLConnection conn = null;
		try {
			conn = new URL(url).openConnection();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			throw e1;
		} catch (IOException e1) {
			e1.printStackTrace();
			throw e1;
		}
		InputStream is = null;
		try {
			is = conn.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		// With no charset given, bytes are decoded using the platform default.
		Reader reader = new InputStreamReader(is);
		BufferedReader bufferedReader = new BufferedReader(reader);
		return bufferedReader;
	}

	public void run(TaskMonitor taskMonitor) throws Exception {
		System.out.println("Miriad Intergenic miRNA Enhancing");
		taskMonitor.setTitle("Miriad Intergenic miRNA Enhancing...");
		taskMonitor.setStatusMessage("Enhancing...");

		BufferedReader doc = getDocumentFromURL("https://files.example/webapps/pelleVo/miriad_human_intergenic_v.2014.txt");

		parseAllIntragenic(doc);
		doc.close();

		int i=0;
		for(CyNode gene:myGeneNodes){
			// Symbols and host names are both lower-cased and trimmed before comparison, so the
			// match ignores case and surrounding spaces. A gene node without a GENESYMBOL value
			// makes this call throw.
			String geneSymbol =  this.myActivator.myCyNet.getRow(gene).get("GENESYMBOL",String.class).toLowerCase().trim();
			// The shown total is the gene count, so 4 genes display 0/4 to 3/4.
			int size = myGeneNodes.size();

			taskMonitor.setStatusMessage("Intergenic Mirna Enhancing - Gene: "+geneSymbol+"   - "+i+"/"+size );

			// Each gene is compared against every parsed row, and each matching row leads to its
			// own add calls.
			for (Map<String, String> mirna : IntronicMirnaList) {
				String hostName = mirna.get("hostGene").toLowerCase().trim();

				if(hostName.equals(geneSymbol)){
					System.out.println("COMBINAZIONE- Host: #"+hostName + "# Gene: #" + geneSymbol+"#");
					String mirName = mirna.get("mirname");
					String miraccession = mirna.get("miraccession");
					String intragenic_type = mirna.get("intragenic_type");

					// The round number is appended to the label, so myIter 1 gives
					// "intergenicMirna1". "tfTarget" switches to "antagonistIntragenic", the same
					// label the intragenic task uses.
					String mirnaType = "intergenicMirna" + this.myIter;

					if (this.myEnhanceType.equals("tfTarget")) {
						mirnaType = "antagonistIntragenic";
					}
					// The node goes through the same addIntronicMirna call the intragenic task
					// uses, here with the row's "intergenic" type and an "Intergenic" edge from
					// the gene.
					CyNode newIntergenicMirnaNode = this.myActivator.myNetwork.addIntronicMirna(mirName, miraccession, intragenic_type, null, mirnaType);
					this.myActivator.myNetwork.addEdge(gene, newIntergenicMirnaNode, "Intergenic", "","");
				}
			}
			// The division uses i before it is incremented, so 4 genes report 0, 0.25, 0.5 and
			// 0.75, never 1.
			double perc =  ((double) i++/myGeneNodes.size());
			taskMonitor.setProgress(perc);
		}

		System.out.println("All Done");
	}
	public List<Map<String, String>> getIntronicMirnaList() {
		return this.IntronicMirnaList;
	}
}
