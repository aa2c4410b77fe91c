package pelleVo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

/**
 * Task that asks TargetHub for the targets of each miRNA node and links the miRNA to the targets that
 * pass the database filter, as the modality says: "sourcemirna" adds every target as a gene, "NOTF"
 * only links existing gene nodes, "DOWNSTREAM" adds targets as "tmp_gene" nodes, "NORMAL" adds the
 * targets found in listAllTF with the temporary TF type.
 */
public class WebserviceTask_TargetHub extends AbstractTask {

	private static final String TARGETHUB = "http://targethub.example/targets";

	private Set<CyNode> geneNodes;
	private Set<CyNode> mirnaNodes;
	private CyActivator myActivator;
	private CyNetworkView myView;
	private boolean matureStemloop;
	private boolean dbNamesOrSourcesNumber;
	private boolean exactAtleast;
	private int sourcesNumber;
	private boolean miranda, mirtarbase, pictar, targetscan;
	private MyCytoPanel myCytoPanel;
	private String modality;
	private Map<String, String> listAllTF;
	private String temporaryTFType;

	public WebserviceTask_TargetHub(Set<CyNode> GENE_NODES, Set<CyNode> MIRNA_NODES, CyActivator CY_ACTIVATOR, CyNetworkView MYVIEW,
			boolean MATURE_STEMLOOP, boolean DBNAMES_or_SOURCESNUMBER, boolean EXACT_ATLEAST, int VALUE_EXACTATLEAST,
			boolean MIRANDA, boolean MIRTARBASE, boolean PICTAR, boolean TARGETSCAN, MyCytoPanel myCytoPanel,
			String MODALITY, Map<String, String> LIST_ALL_TF, String TEMPORARY_TF_TYPE) {
		geneNodes = GENE_NODES;
		mirnaNodes = MIRNA_NODES;
		myActivator = CY_ACTIVATOR;
		myView = MYVIEW;
		matureStemloop = MATURE_STEMLOOP;
		dbNamesOrSourcesNumber = DBNAMES_or_SOURCESNUMBER;
		exactAtleast = EXACT_ATLEAST;
		sourcesNumber = VALUE_EXACTATLEAST;
		miranda = MIRANDA;
		mirtarbase = MIRTARBASE;
		pictar = PICTAR;
		targetscan = TARGETSCAN;
		this.myCytoPanel = myCytoPanel;
		modality = MODALITY;
		listAllTF = LIST_ALL_TF;
		temporaryTFType = TEMPORARY_TF_TYPE;
	}

	/**
	 * With database names, every checked database must be among the target's sources; otherwise the
	 * number of sources must equal (exact) or reach (at least) the chosen number.
	 */
	protected boolean passesFilter(String SOURCES) {
		List<String> sources = Arrays.asList(SOURCES.toLowerCase().split(","));
		if (dbNamesOrSourcesNumber)
			return (!miranda || sources.contains("miranda")) && (!mirtarbase || sources.contains("mirtarbase"))
					&& (!pictar || sources.contains("pictar")) && (!targetscan || sources.contains("targetscan"));
		return exactAtleast ? sources.size() == sourcesNumber : sources.size() >= sourcesNumber;
	}

	public void run(TaskMonitor taskMonitor) throws Exception {
		taskMonitor.setTitle("TargetHub miRNA Target Enhancing...");
		int i = 0;
		for (CyNode mirna : mirnaNodes) {
			String mirnaName = myActivator.myCyNet.getRow(mirna).get("NODELABEL", String.class);
			taskMonitor.setStatusMessage("miRNA targets - miRNA: " + mirnaName + "   - " + i + "/" + mirnaNodes.size());
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(TARGETHUB + "?names="
					+ (matureStemloop ? "mature" : "stemloop") + "&mirna=" + URLEncoder.encode(mirnaName, "UTF-8")).openStream()));
			// header row
			String line = reader.readLine();
			while ((line = reader.readLine()) != null) {
				// gene id, symbol, sources
				String[] values = line.split("\t", -1);
				if (!passesFilter(values[2]))
					continue;
				String geneId = values[0].trim();
				String symbol = values[1].trim();
				if (modality.equals("sourcemirna")) {
					myActivator.myNetwork.addEdge(mirna, myActivator.myNetwork.addGeneID(geneId, "gene"), "mirnaTarget", "", "");
				}
				if (modality.equals("NOTF")) {
					for (CyNode gene : geneNodes)
						if (geneId.equals(myActivator.myCyNet.getRow(gene).get("GENEID", String.class)))
							myActivator.myNetwork.addEdge(mirna, gene, "mirnaTarget", "", "");
				}
				if (modality.equals("DOWNSTREAM")) {
					CyNode gene = myActivator.myNetwork.addNode("", "", symbol, "", "", "", symbol, "tmp_gene", "", "", geneId);
					myActivator.myNetwork.addEdge(mirna, gene, "mirnaTarget", "", "");
				}
				if (modality.equals("NORMAL") && listAllTF.containsKey(geneId)) {
					CyNode tf = myActivator.myNetwork.addNode("", "", symbol, "", "", "", symbol, temporaryTFType, "", "", geneId);
					myActivator.myNetwork.addEdge(mirna, tf, "mirnaTarget", "", "");
				}
			}
			reader.close();
			taskMonitor.setProgress((double) ++i / mirnaNodes.size());
		}
	}
}
