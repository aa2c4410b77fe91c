package pelleVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.xpath.XPathExpressionException;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.w3c.dom.Document;

public class Network {

	protected Document document;
	protected CyNetwork myNet;
	protected String Organism = null;
	
	private List<Map<String, String>> nodesList = new ArrayList<Map<String,String>>();
	private List<Map<String, String>> edgesList = new ArrayList<Map<String,String>>();
	private String DBID;

	private CyActivator myActivator;
	protected CyActivator CY_ACTIVATOR;
	protected String SERVICETYPE;

	
	public Network(CyNetwork network, CyActivator activator)
	{
		myNet=network;
		myActivator = activator;
		document = null;
		this.prepareTables();		
	}

	/**
	 * Creates the node and edge columns used to store the network attributes
	 */
	protected void prepareTables()
	{
		// nodes definition
		CyTable nodeTable = myNet.getDefaultNodeTable();
		nodeTable.createColumn("NODELABEL", String.class, true);
		nodeTable.createColumn("LINK", String.class, true);
		nodeTable.createColumn("TYPE", String.class, true);
		nodeTable.createColumn("GENESYMBOL", String.class, true);
		nodeTable.createColumn("ORIG_TYPE", String.class, true);
		nodeTable.createColumn("GENEID", String.class, true);
		nodeTable.createColumn("MIRID", String.class, true);
		nodeTable.createColumn("ALL_NODE", String.class, true);
		nodeTable.createColumn("PATHWAY", String.class, true);
		nodeTable.createColumn("PROT_ID", String.class, true);
		nodeTable.createColumn("PROT_SYMBOL", String.class, true);
		nodeTable.createColumn("PROT_ACCESSIONS", String.class, true);
		nodeTable.createColumn("PROT_ISOFORMS", String.class, true);
		nodeTable.createColumn("REACTOMEID", String.class, true);

		// edges definition
		CyTable edgeTable = myNet.getDefaultEdgeTable();
		edgeTable.createColumn("TYPE",String.class, true);
		edgeTable.createColumn("ORIG_TYPE", String.class, true);
		edgeTable.createColumn("ACTIVATION", String.class, true);
		edgeTable.createColumn("ALL_EDGE",String.class, true);
		edgeTable.createColumn("PATHWAY",String.class, true);
		edgeTable.createColumn("UNDO_PROT",String.class, true);
	}


	/**
	 * Reads the file and adds its content to the network according to the meaning of the file
	 * 
	 * @param FILE File to be loaded.
	 * @param EXTENSION Extension of the file read.
	 * @param FILE_MEANING Meaning of the file (user preference).
	 * @param myCytoPanel Needed to load the correct widget on panels
	 * @throws IOException In case of problems in reading files.
	 * @throws XPathExpressionException In case of problems in reading files. 
	 */
	public void loadNetwork(File FILE, String EXTENSION, String FILE_MEANING, MyCytoPanel myCytoPanel)
			throws IOException, XPathExpressionException
	{
		this.setNetworkProperties("Network Analyzed");

		NetworkFromSources NETWORK = new NetworkFromSources(FILE, EXTENSION, FILE_MEANING, myActivator);

		// Based on user preference I will perform one thing or the other
		if(FILE_MEANING.equals("TARGET_GENES"))
		{
			String[] targetGeneList = NETWORK.getTargetGenes();

			// Entries come in pairs (identifier, then gene id or type), so i steps by 2 and stops
			// before the last two entries. The miRNA form "a,miRNA,b,miRNA," splits into 5 entries
			// with a trailing empty one, so the bound is 3 and pairs 0 and 2 are both added.
			for(int i=0; i<(targetGeneList.length-2); i=i+2)
			{
				this.addGene(targetGeneList[i], targetGeneList[i+1], "targetgene");
				System.out.println(targetGeneList[i]);
				myCytoPanel.labelSelectedDataOutput.setText(FILE.getName().toString());
			}	
		}
		if(FILE_MEANING.equals("SOURCE_GENES")) 
		{
			String[] sourceGeneList = NETWORK.getSourceGenes();
			// parseCSV puts "miRNA" after every identifier when the line names miRNAs, so the
			// second entry is enough to pick the branch for the whole list.
			if(sourceGeneList[1].equals("miRNA"))
			{
				for(int i=0; i<(sourceGeneList.length-2); i=i+2)
				{
					this.addSourceMirna(sourceGeneList[i]);
					System.out.println(sourceGeneList[i]);
					myCytoPanel.labelSelectedDataInput.setText(FILE.getName().toString());
				}
			}
			else
			{
				for(int i=0; i<(sourceGeneList.length-2); i=i+2)
				{
					this.addGene(sourceGeneList[i], sourceGeneList[i+1], "sourcegene");
					System.out.println(sourceGeneList[i]);
					myCytoPanel.labelSelectedDataInput.setText(FILE.getName().toString());
				}	
			}

		}
		if(FILE_MEANING.equals("TFLIST")){

			NETWORK.getTfList();

		}
	}


	//*************************************************************//  
	// Frequently used methods 
	//*************************************************************//  


	/**
	 * This method is used when adding nodes to the network.
	 * 
	 * @param KEGGID Unique identifier of the node.
	 * @param REACTOMEID Unique identifier of the node.
	 * @param GENESYMBOL The gene symbol.
	 * @param X String.
	 * @param Y String.
	 * @param SHAPE String.
	 * @param ALIAS Additional information on the node, it may contain also the gene symbol.
	 * @param TYPE String specifying the type of node (gene, ncRNA, process, ...).
	 * @param COMPONENT String.
	 * @param PATHWAYCODE The unique identifier of the pathway.
	 * @param GENEID The NCBI identifier of the gene.
	 * @return The created node.
	 * @throws IOException In case of problems in reading the network.
	 */
	protected CyNode addNode(String KEGGID, String REACTOMEID, String GENESYMBOL, String X, String Y, String SHAPE, String ALIAS, String TYPE, String COMPONENT, String PATHWAYCODE, String GENEID) throws IOException 
	{
		// In case I get more symbols from ALIAS, I choose the first one
		if(ALIAS.indexOf(",") != -1 && GENESYMBOL.isEmpty())
		{
			// The first alias token is used only when GENESYMBOL is empty and ALIAS holds a comma.
			// An alias without a comma leaves an empty symbol as it is.
			String[] tokens = ALIAS.split(",");
			GENESYMBOL = tokens[0];
		}

		/*--------------------------- NODE ---------------------------*/ 
		CyNode node = myNet.addNode();
		CyRow row = myNet.getDefaultNodeTable().getRow(node.getSUID());
		row.set("name", GENESYMBOL);			
		// The label is lowercased so lookups on NODELABEL match the lowercased names used by
		// addGene and addSourceMirna. "name" and GENESYMBOL keep the case they were given.
		row.set("NODELABEL", GENESYMBOL.toLowerCase());
		row.set("GENEID", GENEID);
		row.set("GENESYMBOL", GENESYMBOL);
		row.set("ORIG_TYPE", TYPE);
		row.set("TYPE", TYPE);
		row.set("LINK", "http://www.ncbi.nlm.nih.gov/gene/"+GENEID);
		return node;
	}

	/**
	 * Adds a node only with the information on the gene.
	 */
	protected CyNode addGene(String GENESYMBOL, String GENEID, String TYPE) throws IOException 
	{
		// Trimmed and lowercased before any column is written, so name, NODELABEL and GENESYMBOL
		// hold the same string.
		GENESYMBOL = GENESYMBOL.toLowerCase().trim();

		/*--------------------------- GENE ---------------------------*/ 
		CyNode node = myNet.addNode();
		CyRow row = myNet.getDefaultNodeTable().getRow(node.getSUID());
		row.set("name", GENESYMBOL);			
		row.set("NODELABEL", GENESYMBOL);
		row.set("GENESYMBOL", GENESYMBOL);
		row.set("ORIG_TYPE", TYPE);
		row.set("GENEID", GENEID);
		row.set("LINK", "http://www.ncbi.nlm.nih.gov/gene/"+GENEID);
		row.set("TYPE", TYPE);

		return node;
	}

	/**
	 * Adds a node only with the information on the gene (geneID based)
	 */
	protected CyNode addGeneID(String GENEID, String TYPE) throws IOException 
	{
		/*--------------------------- NODE ---------------------------*/ 
		CyNode node = myNet.addNode();
		CyRow row = myNet.getDefaultNodeTable().getRow(node.getSUID());
		row.set("name", GENEID);
		row.set("GENEID", GENEID);
		row.set("ORIG_TYPE", TYPE);
		row.set("LINK", "http://www.ncbi.nlm.nih.gov/gene/"+GENEID);
		// Only these four types are kept in TYPE; anything else becomes "UNDEFINED". ORIG_TYPE
		// above still holds the value that was passed in.
		if(TYPE.equals("protein") || TYPE.equals("gene") || TYPE.equals("tf") || TYPE.equals("CotranscribedMirna"))
			row.set("TYPE", TYPE);
		else
			row.set("TYPE", "UNDEFINED");
		row.set("ALL_NODE", "1");
				
		return node;
	}



	/**
	 * Main function used to add edges to the network
	 * 
	 * @param nodeFromDB Unique identifier of node from.
	 * @param nodeToDB Unique identifier of node to.
	 * @param TYPE The type of the edge linking nodeFrom and nodeTo.
	 * @param ACTIVATION The activation/inhibition of the edge linking nodeFrom and nodeTo.
	 * @param DBID The identifier of the element that I am dealing with.
	 * @param CODE The identifier of the pathway in which this takes place.
	 */
	protected void addEdgePrepare(String nodeFromDB, String nodeToDB, String TYPE, String ACTIVATION, String DBID, String CODE) 
	{
		// DBID is used as the column name and the node ids as values. The edge is added only when
		// both ends are found; otherwise nothing happens.
		CyNode nodeWithId = this.getNodeWithID(DBID, nodeFromDB);
		CyNode node2WithId = this.getNodeWithID(DBID, nodeToDB);
		
		if(nodeWithId != null && node2WithId != null)
			this.addEdge(nodeWithId, node2WithId,  TYPE, ACTIVATION, CODE);
	}

	/**
	 * add a Protein node
	 */
	protected CyNode addNodeProtein(String PROTEINID, String PROTEINSYMBOL, String PROTEINACCESSION, String PROTEINISOFORMS) 
	{
		/*--------------------------- PROTEIN ---------------------------*/ 
		CyNode node = myNet.addNode();
		CyRow row = myNet.getDefaultNodeTable().getRow(node.getSUID());
		row.set("name", PROTEINID);			
		row.set("NODELABEL", "P_"+PROTEINID);
		row.set("PROT_ID", PROTEINID);
		row.set("PROT_SYMBOL", PROTEINSYMBOL);
		row.set("PROT_ACCESSIONS", PROTEINACCESSION);
		row.set("PROT_ISOFORMS", PROTEINISOFORMS);
		row.set("TYPE", "protein");
		row.set("ALL_NODE", "1");
		return node;
	}


	/**
	 * add a miRNA node of the given type
	 */
	protected CyNode addIntronicMirna(String MIRNAID, String CHROMOSOME, String BASE_START,
			String BASE_STOP, String mirnaType) 
	{
		/*--------------------------- MIRNA ---------------------------*/ 
		CyNode node = myNet.addNode();
		CyRow row = myNet.getDefaultNodeTable().getRow(node.getSUID());
		row.set("name", MIRNAID);			
		row.set("NODELABEL", MIRNAID);
		row.set("MIRID", MIRNAID);
		row.set("TYPE", mirnaType);
		row.set("ORIG_TYPE", "mirna");
		// The miRBase query uses the lowercased identifier, while NODELABEL and MIRID keep the
		// given case.
		row.set("LINK", "http://www.mirbase.org/cgi-bin/query.pl?terms="+MIRNAID.toLowerCase());
		return node;
	}
	
	/**
	 * add MIRNA sources 
	 */
	protected CyNode addSourceMirna(String MIRNAID) 
	{
		MIRNAID = MIRNAID.toLowerCase().trim();

		/*--------------------------- MIRNA ---------------------------*/ 
		CyNode node = myNet.addNode();
		CyRow row = myNet.getDefaultNodeTable().getRow(node.getSUID());
		row.set("name", MIRNAID);			
		row.set("NODELABEL", MIRNAID);
		row.set("MIRID", MIRNAID);
		row.set("TYPE", "sourcemirna");
		row.set("ORIG_TYPE", "mirna");
		row.set("LINK", "http://www.mirbase.org/cgi-bin/query.pl?terms="+MIRNAID.toLowerCase());
		return node;
	}



	/**
	 * Add edges to the network
	 * 
	 * @param nodeFrom Node #1 to be linked.
	 * @param nodeTo Node #2 to be linked.
	 * @param Type Type of the edge (e.g., transcriptional down-regulation).
	 * @param Activation Activation of the edge nodeFrom-nodeTo.
	 * @param CODE The identifier of the pathway in which this takes place.
	 */
	protected void addEdge(CyNode nodeFrom, CyNode nodeTo, String Type, String Activation, String CODE)
	{
		// Edges are directed, so the IN/OUT lookups in the removal and merge methods depend on
		// this source/target order.
		CyEdge edge = myNet.addEdge(nodeFrom, nodeTo, true);
		CyRow row = myNet.getDefaultEdgeTable().getRow(edge.getSUID());
		row.set("ORIG_TYPE", Type);
		row.set("TYPE", Type);
		row.set("ACTIVATION", Activation);
		row.set("PATHWAY", CODE);	
		// New edges start with ALL_EDGE "1" and UNDO_PROT "0", including the bypass and merge
		// edges created later.
		row.set("ALL_EDGE", "1");
		row.set("UNDO_PROT", "0");
	}




	//*************************************************************//  
	// Methods used for removing nodes and edges
	//*************************************************************//  

	/**
	 * Takes node attributes and check them while looking for nodes in CyNetwork
	 * 
	 * @param COLNAME1 Name of column to match.
	 * @param VALUE1 Value of row to match with COLNAME1.
	 * @param COLNAME2 Name of column to match.
	 * @param VALUE2 Value of row to match with COLNAME2.
	 * @return A set containing the nodes found.
	 */
	protected Set<CyNode> getNodesWithTwoValue(String COLNAME1, Object VALUE1, String COLNAME2, Object VALUE2) 
	{		
		CyTable table = myNet.getDefaultNodeTable();
		// Rows are filtered on the first column by the table. The second column is read as a
		// String and compared with equals, so VALUE2 only matches String values and a node with no
		// value there matches nothing.
		Collection<CyRow> matchingRows = table.getMatchingRows(COLNAME1, VALUE1);

		Set<CyNode> nodes = new HashSet<CyNode>();
		String primaryKeyColname = table.getPrimaryKey().getName();
		for(CyRow row : matchingRows) {
			Long nodeId = row.get(primaryKeyColname, Long.class);
			// Rows without a key, or whose node is no longer in this network, are skipped rather
			// than failing.
			if(nodeId == null)
				continue;
			CyNode node = myNet.getNode(nodeId);
			if(node == null)
				continue;
			String valueNode = myNet.getRow(node).get(COLNAME2, String.class);
			if(valueNode != null && valueNode.equals(VALUE2))
				nodes.add(node);
		}
		return nodes;
	}

	/**
	 * Similar to the one above, works on columns and values to look for nodes in CyNetwork.
	 * 
	 * @param colname Name of column to match.
	 * @param value Value of row to match with COLNAME.
	 * @return A set containing the nodes found.
	 */
	protected Set<CyNode> getNodesWithValue(String colname, Object value) 
	{		
		CyTable table = myNet.getDefaultNodeTable();
		Collection<CyRow> matchingRows = table.getMatchingRows(colname, value);

		Set<CyNode> nodes = new HashSet<CyNode>();
		String primaryKeyColname = table.getPrimaryKey().getName();
		for(CyRow row : matchingRows) {
			Long nodeId = row.get(primaryKeyColname, Long.class);
			if(nodeId == null)
				continue;
			CyNode node = myNet.getNode(nodeId);
			if(node == null)
				continue;
			nodes.add(node);
		}
		return nodes;
	}

	/**
	 * Removes nodes of certain type taking care of rebuilding the new edges from connecting nodes
	 * 
	 * @param FIELD Attribute name of the node.
	 * @param CONTENT The value of the type of node to be removed.
	 */
	protected void removeTypeNodes(String FIELD, String CONTENT) 
	{
		Set<CyNode> NODES = this.getNodesWithValue(FIELD, CONTENT);
		Set<CyEdge> setEdges = new HashSet<CyEdge>();
		// Every incoming edge is joined to every outgoing edge before the node goes. A node with 2
		// incoming and 3 outgoing edges gets 6 bypass edges, and its 5 original edges are removed.
		for(CyNode node : NODES)
		{
			// create edges from IN to OUT
			List<CyEdge> neighborEdgesIN = myActivator.myCyNet.getAdjacentEdgeList(node, CyEdge.Type.INCOMING);
			List<CyEdge> neighborEdgesOUT = myActivator.myCyNet.getAdjacentEdgeList(node, CyEdge.Type.OUTGOING);

			for(CyEdge edge : neighborEdgesIN){
				CyNode sourceNode = edge.getSource();

				for(CyEdge edgeOUT : neighborEdgesOUT){
					CyNode targetNode = edgeOUT.getTarget();
					String originalTypeOUT = myActivator.myCyNet.getRow(edgeOUT).get("TYPE", String.class);
					String originalActivationOUT = myActivator.myCyNet.getRow(edgeOUT).get("ACTIVATION", String.class);
					// The new edge takes the outgoing edge's TYPE and ACTIVATION, with an empty
					// pathway.
					myActivator.myNetwork.addEdge(sourceNode, targetNode,  originalTypeOUT, originalActivationOUT, ""); // empty pathway because it is not known
				}
			}
			// The edges are removed here, inside the loop; the nodes are removed afterwards in one
			// call.
			myActivator.myCyNet.removeEdges(neighborEdgesIN);
			myActivator.myCyNet.removeEdges(neighborEdgesOUT);
		}
		myActivator.myCyNet.removeNodes(NODES);
	}


	/**
	 * Merges duplicates nodes into one node based on a certain type and on a certain label
	 */
	protected void mergeDuplicatesNodes(String FIELD, String CONTENT, String MATCHING_FIELD) 
	{
		Set<CyNode> NODES = this.getNodesWithValue(FIELD, CONTENT);
		// This collects the distinct MATCHING_FIELD values among nodes where FIELD equals CONTENT.
		// Each value is then merged separately.
		Set<String> set = new HashSet<String>();		
		for(CyNode node : NODES)
		{
			CyRow row = myActivator.myNetwork.myNet.getDefaultNodeTable().getRow(node.getSUID());
			String geneNAMEunique = row.get(MATCHING_FIELD, String.class);
			set.add(geneNAMEunique);
		}

		// iterating over the unique set of nodes
		CyNode theOne = null;
		for(String uniqueNode : set)
		{
			Set<CyNode> NODES2 = this.getNodesWithTwoValue(FIELD, CONTENT, MATCHING_FIELD, uniqueNode);
			int count = 0;
			Collection<CyNode> nodesToBeRemoved = new ArrayList<CyNode>();
			for(CyNode node : NODES2)
			{
				// The first node returned by the set is kept; HashSet order decides which one that
				// is. With three "tp53" nodes, one is kept and two are removed after their edges
				// are moved to it.
				if(count == 0)
					theOne = node;
				else
				{
					nodesToBeRemoved.add(node);
					// edges OUT part
					List<CyEdge> neighborEdgesOUT = myActivator.myCyNet.getAdjacentEdgeList(node, CyEdge.Type.OUTGOING);
					for(CyEdge edge : neighborEdgesOUT){
						CyNode targetNode = edge.getTarget();
						String originalType = myActivator.myCyNet.getRow(edge).get("TYPE", String.class);
						String originalActivation = myActivator.myCyNet.getRow(edge).get("ACTIVATION", String.class);
						myActivator.myNetwork.addEdge(theOne, targetNode, originalType, originalActivation, ""); // empty pathway because it is not known
					}
					// Outgoing edges are removed before incoming ones are read, so an edge is
					// copied at most once per direction.
					myActivator.myCyNet.removeEdges(neighborEdgesOUT);
					// edges IN part
					List<CyEdge> neighborEdgesIN = myActivator.myCyNet.getAdjacentEdgeList(node, CyEdge.Type.INCOMING);
					for(CyEdge edge :neighborEdgesIN){
						CyNode sourceNode = edge.getSource();
						String originalType = myActivator.myCyNet.getRow(edge).get("TYPE", String.class);
						String originalActivation = myActivator.myCyNet.getRow(edge).get("ACTIVATION", String.class);
						myActivator.myNetwork.addEdge(sourceNode, theOne,  originalType, originalActivation, ""); // empty pathway because it is not known
					}
					myActivator.myCyNet.removeEdges(neighborEdgesIN);
				}
				count++;
			}
			myActivator.myCyNet.removeNodes(nodesToBeRemoved);
		}
	}


	//*************************************************************//  


	/**
	 * As above but returning the only node and not a set of nodes
	 * 
	 * @param colname NCBI id column.
	 * @param value Actual NCBI id.
	 * @return The first node with colname==value, or null if none.
	 */
	protected CyNode getNodeWithID(String colname, Object value) 
	{
		CyTable table = myNet.getDefaultNodeTable();
		Collection<CyRow> matchingRows = table.getMatchingRows(colname, value);
		// Returns null when nothing matches, which addEdgePrepare and the getters rely on.
		if(matchingRows.size() == 0)
			return null;
		String primaryKeyColname = table.getPrimaryKey().getName();
		// With several matches, the first row in the collection's order is used.
		CyRow row = (CyRow) matchingRows.toArray()[0];
		Long nodeId = row.get(primaryKeyColname, Long.class);
		CyNode node = myNet.getNode(nodeId);
		return node;
	}

	/**
	 * Set up the name of the network
	 */
	protected void setNetworkProperties(String viewname) 
	{
		myNet.getRow(myNet).set(CyNetwork.NAME, viewname);
	}



	//*************************************************************//  

	protected String getGeneSymbol(String colname, Object value)
	{
		CyNode node = this.getNodeWithID(colname, value);
		if(node == null)
			return null;
		Map<String, Object> map = myNet.getRow(node).getAllValues();
		String genesymbol = map.get("GENESYMBOL").toString();
		return genesymbol;
	}

	protected String getGeneId(String colname, Object value)
	{
		CyNode node = this.getNodeWithID(colname, value);
		if(node == null)
			return null;
		Map<String, Object> map = myNet.getRow(node).getAllValues();
		String geneid = map.get("GENEID").toString();
		return geneid;
	}




	/**
	 * Removes edges that share source and target with an edge already seen
	 */
	protected void removeDuppedEdges()
	{	
		// This set holds the edges to delete. Entries are equal only when the whole {SUID, source,
		// target} array is equal.
		Set<String[]> mySetDupped = new TreeSet<String[]>(new Comparator<String[]>()
				{  
			public int compare(String[] o1, String[] o2)
			{
				return (Arrays.equals(o1, o2) ? 0 : (Arrays.hashCode(o1) - Arrays
						.hashCode(o2)));
			}
				});  


		Set<String[]> mySetUnique = new TreeSet<String[]>(new Comparator<String[]>()
				{  
			public int compare(String[] o1, String[] o2)
			{
				// Entries are ordered by source, then target, whatever their SUID, so two entries
				// count as equal when source and target match. add therefore returns false for an
				// edge whose endpoints are already present, and that edge is collected as a duplicate.
				int result = o1[1].compareTo(o2[1]);
				if (result == 0) 
					return o1[2].compareTo(o2[2]);
				return result;
			}
				});  


		List<CyEdge> edgeList = myActivator.myCyNet.getEdgeList();
		for(CyEdge edge : edgeList)
		{
			String source = edge.getSource().toString();
			String target = edge.getTarget().toString();
			String edgeID = edge.getSUID().toString();
			// The edge SUID goes in slot 0 so the edge can be fetched again after the set
			// comparisons. For example, edges 10 and 11 both running a→b keep 10 and delete 11.
			String[] arr1 = {edgeID, source, target};
			if(mySetUnique.add(arr1) == false){						
				mySetDupped.add(arr1);
			}
		}

		Collection<CyEdge> duppedEdges = new ArrayList<CyEdge>();
		for(String[] setElement : mySetDupped){
			long SUID = Long.valueOf(setElement[0]);
			CyEdge edge = myActivator.myCyNet.getEdge(SUID);
			duppedEdges.add(edge);	
		}

		// Pending payload events are delivered before the removal, and the removal's own events
		// right after it.
		myActivator.eventHelper.flushPayloadEvents();
		myActivator.myCyNet.removeEdges(duppedEdges);
		myActivator.eventHelper.flushPayloadEvents();
	}
}
