/*
 * Downloads a BioPAX Level 2 export for one pathway code from the Reactome web service and merges
 * the first network read from it into an existing network. The constructor runs every step in
 * order. getDocumentFromURL opens the response stream into myBIS, and a NetworkReactomeTask run
 * through the synchronous task manager parses it. copyToCyNetwork then adds the nodes and then the
 * edges with their row values, and finalization moves the imported values into the plugin's own
 * columns before dropping the BioPAX node columns. A failed download, or a read that yields no
 * networks, returns before anything is copied.
 */
package pelleVo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.work.TaskIterator;
import org.w3c.dom.Document;

public class NetworkReactome {

	Document myDocument=null;

	CyNetwork tmpNetwork;
	CyNetwork myOriginalNetwork;
	BufferedInputStream myBIS=null;
	/**
	 * Pathway code used in the request path and written into empty PATHWAY cells of the target's
	 * node and edge rows.
	 */
	String myCODE;
	
	public NetworkReactome(String CODE, CyActivator myActivator, CyNetwork myOriginalNetwork)
	{
		this.myOriginalNetwork=myOriginalNetwork;
		myCODE=CODE;
		System.out.println("Binomio:2");
		// The code is appended without any URL encoding, so it must already be a valid path
		// segment.
		String url="http://reactomews.oicr.on.ca:8080/ReactomeRESTfulAPI/RESTfulWS/biopaxExporter/Level2/"+CODE;
		getDocumentFromURL(url);
		// A failed download imports nothing.
		if (myBIS == null)
			return;
		
		NetworkReactomeTask reactomeTask=new NetworkReactomeTask(myBIS,myActivator);
		// The synchronous manager returns only once the task has run, which is why getNetList can
		// be read on the next line.
		myActivator.synchronousTaskManager.execute(new TaskIterator(reactomeTask));
		System.out.println("Binomio:X1");
		CyNetwork[] Networks=reactomeTask.getNetList();
		// A failed read or one with no networks imports nothing.
		if (Networks == null || Networks.length == 0)
			return;
		
		// only the first imported network is used
		for (CyNetwork net : Networks) {
			tmpNetwork=net;
			break;
		}

		List<CyNode> tableNodes=tmpNetwork.getNodeList();
		List<CyEdge> tableEdges=tmpNetwork.getEdgeList();
		// Nodes and edges are added beside whatever the target already holds; the source network
		// is only read.
		copyToCyNetwork(tmpNetwork, this.myOriginalNetwork, tableNodes,tableEdges);
		// finalization walks every row of the target's default tables, so rows that existed before
		// this import are also filled wherever the checked columns are empty.
		finalization();

	}

	
	/**
	 * Nodes go first so that each edge's endpoints can be looked up in fromToNodeMap. An edge
	 * whose source or target is not in the nodes collection throws IllegalArgumentException, and
	 * the nodes and earlier edges already added stay in copyToNet.
	 */
	public static void copyToCyNetwork(final CyNetwork copyFromNet, final CyNetwork copyToNet,
			final Collection<CyNode> nodes, final Collection<CyEdge> edges)
	{
		// Initial capacity is 1.2 times the node count, e.g. 120 for 100 nodes.
		final Map<CyNode, CyNode> fromToNodeMap = new HashMap<CyNode, CyNode>((int) (1.2 * nodes.size()));

		for (final CyNode fromNode : nodes)
		{
			final CyNode toNode = copyToNet.addNode();
			fromToNodeMap.put(fromNode, toNode);
			copyAttributes(copyFromNet.getRow(fromNode), copyToNet.getRow(toNode));
		}

		for (final CyEdge fromEdge : edges)
		{
			final CyNode toSource = fromToNodeMap.get(fromEdge.getSource());

			if (toSource == null)
				throw new IllegalArgumentException("Error");

			final CyNode toTarget = fromToNodeMap.get(fromEdge.getTarget());

			if (toTarget == null)
				throw new IllegalArgumentException("Error");

			final CyEdge toEdge = copyToNet.addEdge(toSource, toTarget, fromEdge.isDirected());
			copyAttributes(copyFromNet.getRow(fromEdge), copyToNet.getRow(toEdge));
		}
	}

	/**
	 * Copies every non-null value of fromRow into toRow by column name. A missing target column is
	 * created with the source column's type, or its list element type, and its immutability flag;
	 * a target column that already exists is reused as it is.
	 */
	public static void copyAttributes(final CyRow fromRow, final CyRow toRow)
	{
		final CyTable fromTable = fromRow.getTable();
		final CyTable toTable = toRow.getTable();
		final Set<Map.Entry<String, Object>> entries = fromRow.getAllValues().entrySet();

		for (final Map.Entry<String, Object> entry : entries)
		{
			final String fromAttrKey = entry.getKey();
			final Object fromTableValue = entry.getValue();

			// SUID identifies the row itself, so the target row keeps its own.
			if ("SUID".equals(fromAttrKey))
				continue;

			// Null values are skipped, so a column that is null in every copied row is never
			// created in the target.
			if (fromTableValue != null)
			{
				final CyColumn fromCol = fromTable.getColumn(fromAttrKey);
				final CyColumn toCol = toTable.getColumn(fromAttrKey);
				final Class<?> fromTableValueListType = fromCol.getListElementType();

				if (fromTableValueListType == null)
				{
					if (toCol == null)
						toTable.createColumn(fromAttrKey, fromCol.getType(), fromCol.isImmutable());
				}
				else
				{
					if (toCol == null)
						toTable.createListColumn(fromAttrKey, fromTableValueListType, fromCol.isImmutable());
				}

				toRow.set(fromAttrKey, fromTableValue);
			}
		}
	}
	
	/**
	 * Maps the imported BioPAX attributes onto the plugin's node and edge columns
	 * and removes the BioPAX-specific node columns.
	 */

	protected void finalization()
	{
		CyTable nodeTable = myOriginalNetwork.getDefaultNodeTable();
		CyTable edgeTable = myOriginalNetwork.getDefaultEdgeTable();

		List<CyRow> rows = nodeTable.getAllRows();

		for(CyRow row:rows){
			System.out.println("GENESYMBOL: "+row.get("GENESYMBOL", String.class)+"displayName: "+row.get("displayName", String.class));

			// Only empty cells take the code, so rows from an earlier import keep their own
			// pathway.
			if(row.get("PATHWAY", String.class)==null){
				row.set("PATHWAY", myCODE); 
			}
			// Rows that already carry a GENESYMBOL are left as they are; only rows without one get
			// the BioPAX values mapped over.
			if(row.get("GENESYMBOL", String.class)==null){
				if(row.get("displayName", String.class)!=null){
					row.set("NODELABEL", row.get("displayName", String.class));
				}
				if(row.get("ID_UNIPROT", String.class)!=null){
					row.set("PROT_ID", row.get("ID_UNIPROT", String.class));
				}
				if(row.get("displayName", String.class)!=null){
					row.set("GENESYMBOL", row.get("displayName", String.class));
				}
				if(row.get("BIOPAX_TYPE", String.class)!=null){
					// The match ignores case: a BIOPAX_TYPE of 'Protein' gives TYPE 'gene' and
					// ORIG_TYPE 'Protein', while any other value gives TYPE 'UNDEFINED'.
					if(row.get("BIOPAX_TYPE", String.class).toLowerCase().equals("protein")){
						row.set("TYPE", "gene");
						row.set("ORIG_TYPE", row.get("BIOPAX_TYPE", String.class));}
					else{	
						row.set("TYPE", "UNDEFINED");
						row.set("ORIG_TYPE", row.get("BIOPAX_TYPE", String.class));
					}
				}
				else{
					// Without a BIOPAX_TYPE, TYPE and ORIG_TYPE stay as they were.
					row.set("BIOPAX_TYPE", "UNDEFINED");
				}
				if(row.get("ID_REACTOME DATABASE ID RELEASE 46", String.class)!=null){
					row.set("REACTOMEID", row.get("ID_REACTOME DATABASE ID RELEASE 46", String.class));
				}

			}

		}


		rows = edgeTable.getAllRows();

		for (CyRow row : rows) {

			// ACTIVATION keeps the raw interaction text, while TYPE gets its lower-case form if it
			// is one of the nine listed kinds and 'UNDEFINED' otherwise. For example, 'Inhibition'
			// gives ACTIVATION 'Inhibition' and TYPE 'inhibition', and 'binding' gives TYPE
			// 'UNDEFINED'. Edges with no interaction keep their TYPE.
			if(row.get("interaction", String.class)!=null){
				row.set("ACTIVATION", row.get("interaction", String.class));
				String typeInt=row.get("interaction", String.class);
				if(typeInt.toLowerCase().equals("activation")){
					row.set("TYPE", typeInt.toLowerCase());
				}
				else if(typeInt.toLowerCase().equals("phosphorylation")){
					row.set("TYPE", typeInt.toLowerCase());
				}
				else if(typeInt.toLowerCase().equals("inhibition")){
					row.set("TYPE", typeInt.toLowerCase());
				}
				else if(typeInt.toLowerCase().equals("translation")){
					row.set("TYPE", typeInt.toLowerCase());
				}
				else if(typeInt.toLowerCase().equals("co-transcription")){
					row.set("TYPE", typeInt.toLowerCase());
				}
				else if(typeInt.toLowerCase().equals("mirnatarget")){
					row.set("TYPE", typeInt.toLowerCase());
				}
				else if(typeInt.toLowerCase().equals("tf-down-regulation")){
					row.set("TYPE", typeInt.toLowerCase());
				}
				else if(typeInt.toLowerCase().equals("tf-up-regulation")){
					row.set("TYPE", typeInt.toLowerCase());
				}
				else if(typeInt.toLowerCase().equals("tf-regulation")){
					row.set("TYPE", typeInt.toLowerCase());
				}
				else
					row.set("TYPE", "UNDEFINED");

			}
			// Every edge gets ALL_EDGE '1', which VisualInterfaceKEGG maps to an edge width of
			// 3.0.
			row.set("ALL_EDGE", "1");
			if(row.get("PATHWAY", String.class)==null){
				row.set("PATHWAY", myCODE); 
			}		
	
		}

		// The deletions come after both loops because the node loop reads displayName, ID_UNIPROT,
		// BIOPAX_TYPE and the Reactome id column, all of which are removed here.
		nodeTable.deleteColumn("ID_UNIPROT");
		nodeTable.deleteColumn("displayName");
		nodeTable.deleteColumn("BIOPAX_TYPE");
		nodeTable.deleteColumn("ID_REACTOME DATABASE ID RELEASE 46");
		nodeTable.deleteColumn("URI");
		nodeTable.deleteColumn("CHEMICAL_MODIFICATIONS");
		nodeTable.deleteColumn("entityReference");
		nodeTable.deleteColumn("entityReference/xref");
		nodeTable.deleteColumn("entityReference/displayName");
		nodeTable.deleteColumn("entityReference/standardName");
		nodeTable.deleteColumn("entityReference/comment");
		nodeTable.deleteColumn("entityReference/organism");
		nodeTable.deleteColumn("entityReference/organism/xref");
		nodeTable.deleteColumn("entityReference/organism/displayName");
		nodeTable.deleteColumn("entityReference/organism/standardName");
		nodeTable.deleteColumn("dataSource");
		nodeTable.deleteColumn("feature");
		nodeTable.deleteColumn("cellularLocation");
		nodeTable.deleteColumn("cellularLocation/term");
		nodeTable.deleteColumn("cellularLocation/xref");
		nodeTable.deleteColumn("comment");
		nodeTable.deleteColumn("IDENTIFIERS");
		nodeTable.deleteColumn("ID_ENSEMBL");
		nodeTable.deleteColumn("ID_CHEBI");
		nodeTable.deleteColumn("xref");
		nodeTable.deleteColumn("standardName");
		nodeTable.deleteColumn("ID_REACTOME");
		nodeTable.deleteColumn("ID_PUBMED");
		nodeTable.deleteColumn("eCNumber");
		nodeTable.deleteColumn("ID_GO");
		nodeTable.deleteColumn("catalysisDirection");
		nodeTable.deleteColumn("controlType");

	}

	/**
	 * On failure the errors are only printed and myBIS stays null.
	 */
	private void getDocumentFromURL(String url)
	{
		URLConnection conn = null;
		try {
			conn = new URL(url).openConnection();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Opening the input stream is what sends the request; a failure here also leaves myBIS
		// null.
		if (conn != null) try {
			myBIS=new BufferedInputStream(conn.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
