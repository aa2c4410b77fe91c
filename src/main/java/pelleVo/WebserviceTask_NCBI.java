package pelleVo;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;
import org.w3c.dom.Document;

/**
 * Task that asks NCBI E-utilities for the gene id of a symbol or the symbol of a gene id. With a set
 * of nodes it fills in the symbol of each node from its GENEID; with a list of values it writes the
 * pairs found into the NetworkFromSources as "symbol,id,symbol,id,".
 */
public class WebserviceTask_NCBI extends AbstractTask {

	private static final String EUTILS = "http://eutils.ncbi.nlm.nih.gov/entrez/eutils/";

	private Set<CyNode> myNodes;
	private String[] myValues;
	private String myMode;
	private CyActivator myActivator;
	private NetworkFromSources myNetworkFromSources;

	public WebserviceTask_NCBI(Set<CyNode> NODES, String[] VALUES, String MODE, CyActivator CY_ACTIVATOR, NetworkFromSources NETWORK) {
		myNodes = NODES;
		myValues = VALUES;
		myMode = MODE;
		myActivator = CY_ACTIVATOR;
		myNetworkFromSources = NETWORK;
	}

	/**
	 * Returns the text that the XPath selects in the XML answer of the request, "" when it selects nothing.
	 */
	private String query(String url, String xpath) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new URL(url).openStream());
		return XPathFactory.newInstance().newXPath().evaluate(xpath, doc).trim();
	}

	/**
	 * The first id of the symbol among the genes of the organism chosen in the panel.
	 */
	protected String geneIdOf(String SYMBOL) throws Exception {
		return query(EUTILS + "esearch.fcgi?db=gene&term=" + URLEncoder.encode(SYMBOL, "UTF-8") + "[sym]+AND+"
				+ myActivator.myCytoPanel.organismIDs.getNcbiID() + "[orgn]", "/eSearchResult/IdList/Id[1]");
	}

	protected String geneSymbolOf(String GENEID) throws Exception {
		return query(EUTILS + "esummary.fcgi?db=gene&id=" + URLEncoder.encode(GENEID, "UTF-8"),
				"/eSummaryResult/DocumentSummarySet/DocumentSummary/Name");
	}

	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("NCBI Gene Enhancing...");
		if (myNodes != null) {
			for (CyNode node : myNodes) {
				CyRow row = myActivator.myCyNet.getRow(node);
				String symbol = geneSymbolOf(row.get("GENEID", String.class));
				if (symbol.isEmpty()) {
					System.out.println("NCBI: gene id not found: " + row.get("GENEID", String.class));
					continue;
				}
				// as Network.addNode: the label is lower case, name and GENESYMBOL keep NCBI's case
				row.set("GENESYMBOL", symbol);
				row.set("name", symbol);
				row.set("NODELABEL", symbol.toLowerCase());
			}
			return;
		}
		String tmpList = "";
		for (String value : myValues) {
			value = value.trim();
			if (value.isEmpty())
				continue;
			taskMonitor.setStatusMessage("NCBI: " + value);
			boolean bySymbol = myMode.equals("GENESYM_ONLY");
			String symbol = bySymbol ? value : geneSymbolOf(value);
			String id = bySymbol ? geneIdOf(value) : value;
			if (symbol.isEmpty() || id.isEmpty())
				System.out.println("NCBI: not found, left out: " + value);
			else
				tmpList += symbol + "," + id + ",";
		}
		myNetworkFromSources.tmpList = tmpList;
	}
}
