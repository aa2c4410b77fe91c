/*
 * Reads a tab-separated table of host genes and miRNAs from a remote text file. For each selected
 * gene node, it adds a miRNA node and a "Cotranscription" edge for every row whose host gene
 * matches the gene's symbol. run drives the flow: it fetches the text with getDocumentFromURL,
 * fills IntronicMirnaList through parseAllIntragenic, then walks the gene set while reporting
 * progress. Each parsed row becomes a map with the keys mirname, miraccession, intragenic_type and
 * hostGene, and a panel flag read during parsing chooses which column supplies the name. unZipIt
 * can instead pick one named entry out of a zip stream and hand it back as a reader.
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

public class WebserviceTask_mirIAD extends AbstractTask {

	/**
	 * Holds one map per parsed row. Nothing clears it, so each parse appends to the rows already
	 * held, and the getter returns this same list.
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

	public WebserviceTask_mirIAD(CyActivator CY_ACTIVATOR, Set<CyNode> GENE_NODES, MyCytoPanel myCytoPanel, String ENHANCE_TYPE, int ITER){
		this.myActivator = CY_ACTIVATOR;
		// The style is read from the activator's interface at construction, so myInterface must
		// already be set when the task is built.
		visStyle = this.myActivator.myInterface.getVs();
		myGeneNodes = GENE_NODES;
		this.myCytoPanel = myCytoPanel;
		this.myEnhanceType = ENHANCE_TYPE;
		this.myIter = ITER;

	}



	private void parseAllIntragenic(BufferedReader reader) throws IOException {

		try {
			// The first line is read and dropped as a header, so the loop below starts at the
			// second line.
			String line = reader.readLine();

			while((line = reader.readLine()) != null) {

				// The limit -1 keeps trailing empty fields, so column positions stay fixed even
				// when the last cells are blank. Each row still needs at least 12 fields, or the
				// read at index 11 throws.
				String[] values = line.split("\t", -1);

				String mirName = values[0];

				// When the panel flag is false, column 10 replaces column 0 as the name; the
				// accession, type and host columns stay the same.
				if (!myCytoPanel.combo1_mirnaMature) {
					mirName = values[10];
				}

				Map<String, String> riga = new HashMap<String, String>();

				riga.put("mirname", mirName);
				riga.put("miraccession", values[1]);
				riga.put("intragenic_type", values[6]);
				riga.put("hostGene", values[11]);
				IntronicMirnaList.add(riga);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The error is logged and rethrown, so run stops before it reaches the node-adding
			// loop.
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
		// After getNextEntry, ZipInputStream reads only the current entry's bytes, so the reader
		// returned inside the loop yields just that file's text.
		ZipInputStream zipIn = new ZipInputStream(zipfile);
		BufferedReader downloadedZip = null;
		try {
			ZipEntry entry;

			while (null != (entry = zipIn.getNextEntry()))
				if ("miriad_human_intragenic_v.2014.txt".equals(entry.getName())) {

					InputStream pio = new UncloseableInputStream(zipIn);
					Reader downloadedZipR = new InputStreamReader(pio);
					downloadedZip = new BufferedReader(downloadedZipR);
					return downloadedZip;
				}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This line is reached only when no entry has the wanted name or reading the archive
		// throws; in both cases null is returned.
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
		// No charset is given, so the text is decoded with the platform default.
		Reader reader = new InputStreamReader(is);
		BufferedReader bufferedReader = new BufferedReader(reader);
		// Each failure above is printed and rethrown rather than turned into null, so the caller
		// gets either a readable stream or an IOException.
		return bufferedReader;
	}

	public void run(TaskMonitor taskMonitor) throws Exception {
		System.out.println("Miriad Intragenic miRNA Enhancing");
		taskMonitor.setTitle("Miriad Intragenic miRNA Enhancing...");
		taskMonitor.setStatusMessage("Enhancing...");

		// apertura del file Miriad aggiornato dal server remoto.
		BufferedReader doc = getDocumentFromURL("https://files.example/webapps/pelleVo/miriad_human_intragenic_v.2014.txt");

		parseAllIntragenic(doc);
		doc.close();

		int i=0;
		for(CyNode gene:myGeneNodes){
			// Both the symbol and each host name are lower-cased and trimmed, so " TP53" matches
			// "tp53". Every gene node needs a non-null GENESYMBOL value, or this call throws.
			String geneSymbol =  this.myActivator.myCyNet.getRow(gene).get("GENESYMBOL",String.class).toLowerCase().trim();
			// The shown total is the gene count, so 4 genes display 0/4 to 3/4.
			int size = myGeneNodes.size();

			taskMonitor.setStatusMessage("Intronic Mirna Enhancing - Gene: "+geneSymbol+"   - "+i+"/"+size );

			// Every row is scanned for every gene, and each match makes its own add calls, so a
			// host listed on three rows gets three node additions and three edges.
			for (Map<String, String> mirna : IntronicMirnaList) {
				String hostName = mirna.get("hostGene").toLowerCase().trim();

				if(hostName.equals(geneSymbol)){
					System.out.println("COMBINAZIONE- Host: #"+hostName + "# Gene: #" + geneSymbol+"#");
					String mirName = mirna.get("mirname");
					String miraccession = mirna.get("miraccession");
					String intragenic_type = mirna.get("intragenic_type");

					// The iteration number tags the label by round, so myIter 3 gives
					// "intragenicMirna3". The "tfTarget" enhance type replaces this with a fixed
					// label.
					String mirnaType = "intragenicMirna" + this.myIter;

					if (this.myEnhanceType.equals("tfTarget")) {
						mirnaType = "antagonistIntragenic";
					}
					CyNode newIntronicMirnaNode = this.myActivator.myNetwork.addIntronicMirna(mirName, miraccession, intragenic_type, null, mirnaType);
					this.myActivator.myNetwork.addEdge(gene, newIntronicMirnaNode, "Cotranscription", "","");
				}
			}
			// i is incremented after the division, so with 4 genes progress goes 0, 0.25, 0.5,
			// 0.75 and stays below 1 when the loop ends.
			double perc =  ((double) i++/myGeneNodes.size());
			taskMonitor.setProgress(perc);
		}

		System.out.println("All Done");
	}
	public List<Map<String, String>> getIntronicMirnaList() {
		return this.IntronicMirnaList;
	}
}
