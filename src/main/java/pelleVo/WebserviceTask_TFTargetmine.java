/*
 * Queries the TargetMine web service for transcription-factor relations of the genes in geneNodes
 * and adds the results to the Cytoscape network as new nodes and edges. run picks one mode from
 * myFunction. Each mode builds an encoded query URL, opens it through getDocumentFromURL and reads
 * the tab-separated reply line by line into a list field, which run then turns into
 * addNode/addEdge calls on myActivator.myNetwork. Each fetch method empties its own list
 * (AllTFHash is never emptied), so a list holds only the latest call's rows. Gene symbols and IDs
 * come from the GENESYMBOL and GENEID columns of each node's row.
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

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;
import org.w3c.dom.Document;

public class WebserviceTask_TFTargetmine extends AbstractTask {

	
	/**
	 * Rows from parseAllTF, each keyed TFid, TFsymbol, geneTargetID, geneTargetSymbol and
	 * geneTargetRegulation, the last always empty here; read only by the TF_Enhance branch of run.
	 */
	protected List<Map<String, String>> TFTargetList = new ArrayList<Map<String, String>>();
	protected List<Map<String, String>> AllTFList = new ArrayList<Map<String, String>>();
	protected List<Map<String, String>> AllUpstreamList = new ArrayList<Map<String, String>>();
	protected List<Map<String, String>> AllDownStreamList = new ArrayList<Map<String, String>>();
	protected List<Map<String, String>> AllTFTargetList = new ArrayList<Map<String, String>>();
	/**
	 * Maps NCBI gene ID to symbol for every row listAllTF has read. Unlike the lists it is never
	 * cleared, so entries accumulate across calls and a repeated ID keeps the last symbol seen.
	 */
	protected Map<String, String> AllTFHash = new HashMap<String, String>();
	
	private String myOrganism;
	private Set<CyNode> geneNodes;
	private CyActivator myActivator; 
	protected Document document;
	protected String geneID;
	private CyNetworkView myView;
	private VisualStyle visStyle;
	protected MyCytoPanel myCytoPanel;
	
	/**
	 * Selects the branch of run: TF_Enhance, TF_RetrieveAll, TF_RetrieveUpstream,
	 * TF_RetrieveDownStream or TF_SearchTARGETS; any other value runs none of them.
	 */
	protected String myFunction;
	
	protected Integer myIter;
	
	public
	WebserviceTask_TFTargetmine (String ORGANISM, Set<CyNode> GENE_NODES, CyActivator CY_ACTIVATOR, CyNetworkView MYVIEW, MyCytoPanel myCytoPanel, String FUNCTION, int Iter) {
												
		myOrganism=ORGANISM;
		geneNodes=GENE_NODES;
		myActivator=CY_ACTIVATOR;
		myView=MYVIEW;
		this.myCytoPanel=myCytoPanel;
		visStyle= myActivator.myInterface.getVs();
		
		myFunction=FUNCTION;
		
		myIter=Iter;
											
	}
	
	  
	/**
	 * Fetches the interactions for all genes in geneNodes in a single request and replaces
	 * TFTargetList with them. Unlike the other fetch methods it rethrows read errors after
	 * printing them, so run stops.
	 */
	private void parseAllTF () throws IOException {
		
		TFTargetList.clear();
		
		String line = null; 
		String geneSymbols="";
		// Each symbol is followed by "%2C+", a URL-encoded ", " (e.g. "TP53%2C+MYC%2C+"). An empty
		// gene set leaves the string and the list empty, with no query.
		for (CyNode gene : geneNodes){
			geneSymbols += myActivator.myCyNet.getRow(gene).get("GENESYMBOL", String.class)+"%2C+";
		}
		if (geneSymbols.isEmpty())
			return;
		// drop the trailing "%2C+" separator
		geneSymbols=geneSymbols.substring(0, geneSymbols.length() - 4);
		
		String organism="";
		
		// Only these two taxon IDs are mapped; any other value leaves organism empty, and the
		// LOOKUP constraint's extraValue is sent blank.
		if (myOrganism.equals("9606")) {organism="H.+sapiens";}
		if (myOrganism.equals("10116")) {organism="R.+norvegicus";}
		
		
		// View columns are partner ID, symbol and name, then the looked-up gene's ID, symbol and
		// name, then the dataset. Constraint B keeps interactions whose role on the looked-up gene
		// is not source, so the partner in columns 0–1 is stored as the TF and the looked-up gene
		// in columns 3–4 as its target.
		String url1 = "http://targetmine.mizuguchilab.org/targetmine/service/query/results?format=tab"
				+ "&start=0"
				+ "&query=%3Cquery+model%3D%22genomic%22+"
				+ "view%3D%22Gene.proteinDNAInteractions.interactWith.ncbiGeneId+"
				+ "Gene.proteinDNAInteractions.interactWith.symbol+"
				+ "Gene.proteinDNAInteractions.interactWith.name+"
				+ "Gene.ncbiGeneId+"
				+ "Gene.symbol+"
				+ "Gene.name+"
				+ "Gene.proteinDNAInteractions.dataSets.name%22+sortOrder%3D%22Gene.ncbiGeneId+ASC%22+"
				+ "constraintLogic%3D%22A+and+B%22+name%3D%22Gene_TFSource%22+%3E%3Cconstraint+"
				+ "path%3D%22Gene.proteinDNAInteractions.role%22+op%3D%22!%3D%22+value%3D%22source%22+"
				+ "code%3D%22B%22+%2F%3E%3Cconstraint+path%3D%22Gene%22+op%3D%22LOOKUP%22+value%3D%22"
				+ geneSymbols
				+ "%22+extraValue%3D%22"+organism+"%22+code%3D%22A%22+%2F%3E%3C%2Fquery%3E"
				+ "&columnheaders=1";

		
				BufferedReader BR1=getDocumentFromURL(url1);
		
				
				// skip the header row
				try {
					line = BR1.readLine();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				
		        try {	
		        	while ((line = BR1.readLine()) != null) { 
		        		// The limit -1 keeps trailing empty fields, so a row with blank final
		        		// columns still yields all seven values; a row with fewer than five fields
		        		// throws ArrayIndexOutOfBoundsException.
		        		String[] values=line.split("\t", -1);
		        		  Map<String, String> riga = new HashMap<String, String>();
					 	  riga.put("TFid", values[0]);
				        riga.put("TFsymbol", values[1]);
				        riga.put("geneTargetID", values[3]);
				        riga.put("geneTargetSymbol", values[4]);
				        riga.put("geneTargetRegulation", "");
				        TFTargetList.add(riga);
		        		
		        	}
		        	BR1.close();
		        } catch (IOException e){ e.printStackTrace(); throw e; }  	
		
	}
	
	
	/**
	 * Stores the ID and symbol of each protein-DNA interaction partner of GENEID in
	 * AllTFTargetList, restricted to H. sapiens and to interactions that have a dataset. The list
	 * is cleared only after the connection opens, so a failed request leaves the previous contents
	 * in place.
	 */
	protected  void listTFTargets(String GENEID) throws IOException {
		
		String url1 = "http://targetmine.mizuguchilab.org/targetmine/service/query/results?format=tab"
				+ "&start=0"
				+ "&columnheaders=1"
				+ "&query=%3Cquery+model%3D%22genomic%22+"
				+ "view%3D%22Gene.proteinDNAInteractions.interactWith.ncbiGeneId+"
				+ "Gene.proteinDNAInteractions.interactWith.symbol%22+"
				+ "constraintLogic%3D%22(A+and+B)+and+C%22+"
				+ "name%3D%22Gene_TFTarget%22+"
				+ "%3E%3Cconstraint+path%3D%22Gene.proteinDNAInteractions.role%22+op%3D%22!%3D%22+value%3D%22target%22+"
				+ "code%3D%22B%22+%2F%3E%3Cconstraint+path%3D%22Gene%22+op%3D%22LOOKUP%22+value%3D%22"
				+ GENEID
				+ "%22+extraValue%3D%22H.+sapiens%22+code%3D%22A%22+%2F%3E"
				+ "%3Cconstraint+path%3D%22Gene.proteinDNAInteractions.dataSets.id%22+op%3D%22IS+NOT+NULL%22+%2F%3E"
				+ "%3C%2Fquery%3E";

		
				BufferedReader BR1=getDocumentFromURL(url1);
				AllTFTargetList.clear();
				try {	
					// Discards the header row that columnheaders=1 requests.
					String line = BR1.readLine();
		        	while ((line = BR1.readLine()) != null) { 
			
					String[] values=line.split("\t", -1);
									  
					  Map<String, String> riga = new HashMap<String, String>();
				 	  riga.put("geneId", values[0]);
				      riga.put("genesymbol", values[1]);
				      
				      AllTFTargetList.add(riga);
				      
		        	}
					BR1.close();
				}catch (IOException e){ e.printStackTrace(); }
		        
	}
	
	
	
	/**
	 * Runs the same query as listTFTargets but adds each partner to the network at once instead of
	 * storing it. Each partner becomes a tmp_tfTarget node with an edge from geneNode. Symbol and
	 * ID are lowercased and trimmed first, and the view is refreshed after every row.
	 */
	protected  void listAndAddTFTargets(String GENEID,CyNode geneNode) throws IOException {
	
		
		String url1 = "http://targetmine.mizuguchilab.org/targetmine/service/query/results?format=tab"
				+ "&start=0"
				+ "&columnheaders=1"
				+ "&query=%3Cquery+model%3D%22genomic%22+"
				+ "view%3D%22Gene.proteinDNAInteractions.interactWith.ncbiGeneId+"
				+ "Gene.proteinDNAInteractions.interactWith.symbol%22+"
				+ "constraintLogic%3D%22(A+and+B)+and+C%22+"
				+ "name%3D%22Gene_TFTarget%22+"
				+ "%3E%3Cconstraint+path%3D%22Gene.proteinDNAInteractions.role%22+op%3D%22!%3D%22+value%3D%22target%22+"
				+ "code%3D%22B%22+%2F%3E%3Cconstraint+path%3D%22Gene%22+op%3D%22LOOKUP%22+value%3D%22"
				+ GENEID
				+ "%22+extraValue%3D%22H.+sapiens%22+code%3D%22A%22+%2F%3E"
				+ "%3Cconstraint+path%3D%22Gene.proteinDNAInteractions.dataSets.id%22+op%3D%22IS+NOT+NULL%22+%2F%3E"
				+ "%3C%2Fquery%3E";

		
				BufferedReader BR1=getDocumentFromURL(url1);
				AllTFTargetList.clear();
				try {	
					String line = BR1.readLine();
		        	while ((line = BR1.readLine()) != null) { 
			
					String[] values=line.split("\t", -1);
									  
					  String targetSymbol=values[1].toLowerCase().trim();
					  String targetID=values[0].toLowerCase().trim();
					  CyNode newTargetNode = myActivator.myNetwork.addNode( "", "", targetSymbol, "", "", "", targetSymbol, "tmp_tfTarget", "", "", targetID);
					  myActivator.myNetwork.addEdge( geneNode	, newTargetNode		, "TFRegulation", "TFRegulation", "" );
					  myView.updateView();
					  
					  
		        	}
					BR1.close();
				}catch (IOException e){ e.printStackTrace(); }
		        
	}
	
	
	/**
	 * Fills AllDownStreamList with the target genes (ID, symbol) that GENEID regulates in H.
	 * sapiens, excluding the dataset named ENCODE ChIP-seq data. The list is cleared before the
	 * request, so a failed request leaves it empty.
	 */
	protected  void listDownstreamTF(String GENEID) throws IOException {
				
		AllDownStreamList.clear();
				
		String url1 = "http://targetmine.mizuguchilab.org/targetmine/service/query/results?start=0"
				+ "&format=tab"
				+ "&filename=TF_DownstreamGene"
				+ "&query=%3Cquery%20model%3D%22genomic%22%20"
				+ "view%3D%22Gene.transcriptionalRegulations.targetGene.primaryIdentifier%20"
				+ "Gene.transcriptionalRegulations.targetGene.symbol%22%20"
				+ "constraintLogic%3D%22B%20and%20A%22%20"
				+ "name%3D%22TF_DownstreamGene%22%20%3E%3Cconstraint%20"
				+ "path%3D%22Gene.transcriptionalRegulations.dataSets.name%22%20"
				+ "op%3D%22!%3D%22%20value%3D%22ENCODE%20ChIP-seq%20data%22%20"
				+ "code%3D%22B%22%20%2F%3E%3Cconstraint%20"
				+ "path%3D%22Gene%22%20op%3D%22LOOKUP%22%20value%3D%22"
				+ GENEID
				+ "%22%20extraValue%3D%22H.%20sapiens%22%20code%3D%22A%22%20%2F%3E%3C%2Fquery%3E";
		
		
				BufferedReader BR1=getDocumentFromURL(url1);
				
				
				try {	
					String line = BR1.readLine();
		        	while ((line = BR1.readLine()) != null) { 
			
					String[] values=line.split("\t", -1);
									  
					  Map<String, String> riga = new HashMap<String, String>();
				 	  riga.put("geneId", values[0]);
				      riga.put("genesymbol", values[1]);
				      
				      AllDownStreamList.add(riga);
				      
		        	}
					BR1.close();
				}catch (IOException e){ e.printStackTrace(); }
		  		        
	}
	
	
	
	/**
	 * Mirror of listDownstreamTF: it looks GENEID up as the target gene and fills AllUpstreamList
	 * with the regulating genes from the first two view columns (Gene.primaryIdentifier,
	 * Gene.symbol). GENEID is trimmed here, unlike in the other queries, so a null GENEID throws
	 * NullPointerException before any request.
	 */
	protected  void listUpstreamTF(String GENEID) throws IOException {
		
		AllUpstreamList.clear();
				
		String url1 = "http://targetmine.mizuguchilab.org/targetmine/service/query/results?start=0"
				+ "&format=tab"
				+ "&filename=Gene_UpstreamTF"
				+ "&query=%3Cquery%20model%3D%22genomic%22%20"
				+ "view%3D%22Gene.primaryIdentifier%20Gene.symbol%20Gene.name%20"
				+ "Gene.transcriptionalRegulations.targetGene.primaryIdentifier%20Gene.transcriptionalRegulations.targetGene.symbol%20"
				+ "Gene.transcriptionalRegulations.targetGene.name%20Gene.transcriptionalRegulations.dataSets.name%22%20"
				+ "sortOrder%3D%22Gene.primaryIdentifier%20ASC%22%20"
				+ "constraintLogic%3D%22A%20and%20B%22%20"
				+ "name%3D%22Gene_UpstreamTF%22%20"
				+ "%3E%3Cconstraint%20"
				+ "path%3D%22Gene.transcriptionalRegulations.dataSets.name%22%20"
				+ "op%3D%22!%3D%22%20value%3D%22ENCODE%20ChIP-seq%20data%22%20"
				+ "code%3D%22B%22%20%2F%3E%3Cconstraint%20"
				+ "path%3D%22Gene.transcriptionalRegulations.targetGene%22%20"
				+ "op%3D%22LOOKUP%22%20"
				+ "value%3D%22"
				+ GENEID.trim()
				+ "%22%20"
				+ "extraValue%3D%22H.%20sapiens%22%20"
				+ "code%3D%22A%22%20%2F%3E%3C%2Fquery%3E";
		
		
				BufferedReader BR1=getDocumentFromURL(url1);
				
				
				try {	
					String line = BR1.readLine();
		        	while ((line = BR1.readLine()) != null) { 
			
					String[] values=line.split("\t", -1);
									  
					  Map<String, String> riga = new HashMap<String, String>();
				 	  riga.put("geneId", values[0]);
				      riga.put("genesymbol", values[1]);
				      
				      AllUpstreamList.add(riga);
				      
		        	}
					BR1.close();
				}catch (IOException e){ e.printStackTrace(); }
		        
	}
	
	
	
	/**
	 * Fetches every gene (NCBI ID, symbol) of taxon myOrganism, refilling AllTFList and adding
	 * each pair to AllTFHash. The organism taxon ID is the query's only constraint.
	 */
	protected  void listAllTF() throws IOException {
		 
		AllTFList.clear();
		 
		String url1 = "http://targetmine.mizuguchilab.org/targetmine/service/query/results?"
				+ "query=%3Cquery+name%3D%22%22+model%3D%22genomic%22+"
				+ "view%3D%22Gene.ncbiGeneId+Gene.symbol%22+"
				+ "longDescription%3D%22Given+a+gene+or+"
				+ "a+list+of+genes%2C+retrieve+all+upstream+regulatory+"
				+ "genes+%28transcription+factors%29+from+the+AMADEUS+and+"
				+ "ORegAnno+compiled+TF-Target+gene+relations%22+"
				+ "sortOrder%3D%22Gene.ncbiGeneId+asc%22+"
				+ "constraintLogic%3D%22B+and+A%22%3E%3CpathDescription+"
				+ "pathString%3D%22Gene%22+description%3D%22Target%22%2F%3E%3Cconstraint+"
				+ "path%3D%22Gene.organism.taxonId%22+code%3D%22A%22+op%3D%22%3D%22+"
				+ "value%3D%22" + myOrganism + "%22%2F%3E%3C%2Fquery%3E&format=tab";
		 
		BufferedReader BR1=getDocumentFromURL(url1);

		try {
			
			String line = BR1.readLine();
		
			while ((line = BR1.readLine()) != null) { 
				
					String[] values=line.split("\t", -1);
									  
					Map<String, String> riga = new HashMap<String, String>();
					riga.put("geneId", values[0]);
					riga.put("genesymbol", values[1]);
				      
					AllTFList.add(riga);
					
					AllTFHash.put(values[0], values[1]);
				      
		        	}
				
			BR1.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
				        
	}
	
	
	    
	
	/**
	 * Failures are printed, then thrown. The reader decodes bytes with the platform default charset.
	 */
	private  BufferedReader getDocumentFromURL(String url) throws IOException {

        // openConnection only builds the connection; the request is sent by getInputStream below,
        // so server and network errors surface there.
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
		Reader reader = new InputStreamReader(is);

        // The caller owns the returned reader and must close it; each caller here closes it after
        // its read loop.
        BufferedReader bufferedReader = new BufferedReader(reader);
        
        return bufferedReader;
    }
	
	
	
/**
 * Returns the AllTFHash field itself, so callers see later listAllTF additions and can modify it.
 */
public Map<String, String> getAllTF (){
		
		return AllTFHash;
		
	}
	
	

	/**
	 * At most one branch runs, chosen by comparing myFunction with fixed strings; a null
	 * myFunction throws NullPointerException at the first comparison. Exceptions thrown by
	 * getDocumentFromURL propagate out of run to the task framework.
	 */
	@Override
	public void run( TaskMonitor taskMonitor ) throws Exception {
		
		System.out.println("Transcription Factor Enhancing");
		
		if (myFunction.equals("TF_Enhance")){
			
		taskMonitor.setTitle( "Transcription Factor Enhancing..." );
		// One request covers all genes; the loop below then matches rows locally instead of
		// querying once per gene.
		parseAllTF();
		
		int i=0;
		for (CyNode gene : geneNodes) {
			
			// The message shows n as the total while i starts at 0.
			int size= geneNodes.size();
			String geneSymbol= myActivator.myCyNet.getRow(gene).get("GENESYMBOL", String.class);			
			taskMonitor.setStatusMessage("TF Enhancing - Gene: " +geneSymbol+ "   - " + i + "/" + size  );
			
			// Scans every row for each gene, so the cost is genes × rows. The row's target symbol
			// and the gene symbol are compared case-insensitively after trimming, e.g. " Tp53"
			// matches "TP53". Each match adds a tf node carrying the gene's PATHWAY value and an
			// edge from it to the gene.
			for (Map<String, String> TF : TFTargetList){
				
     
				  String targetSymbol=TF.get("geneTargetSymbol").toLowerCase().trim();					  
				  if (targetSymbol.equals(geneSymbol.toLowerCase().trim())){
					  String TFSymbol = TF.get("TFsymbol").toLowerCase().trim();
					  String TFRegulation = "TF-Regulation";
					  String genePathway = myActivator.myCyNet.getRow(gene).get("PATHWAY", String.class);	
					  CyNode newTFNode = myActivator.myNetwork.addNode( "", "", TFSymbol, "", "", "", TFSymbol, "tf", "", genePathway, "");
					  myActivator.myNetwork.addEdge( newTFNode	, gene		, TFRegulation, "", "" );
					  
				  }
			}
			
			// The post-increment uses i before adding one, so after the last of n genes the
			// progress is (n-1)/n.
			double perc=(double)i++/(double)geneNodes.size();
			
			taskMonitor.setProgress(perc);

					
		} 
		// Refreshes the side panel once, after all nodes and edges are added.
		myCytoPanel.updateView();
	}
		
		
		
		if (myFunction.equals("TF_RetrieveAll")){
			
			taskMonitor.setTitle( "Transcription Factor Enhancing..." );
			
			// Only fills AllTFList and AllTFHash; this branch adds no nodes or edges.
			listAllTF();
			
			int i=0;
			int size= AllTFList.size() + 1;
			taskMonitor.setStatusMessage("TF Enhancing  - " + i + "/" + size  );
				double perc=(double)i++/(double)AllTFList.size();
			taskMonitor.setProgress(perc);
			
			
		}
		
		
		
		if (myFunction.equals("TF_RetrieveUpstream")){
			
			taskMonitor.setTitle( "Transcription Factor Upstream Enhancing..." );	
			
			int i=0;
			int size= geneNodes.size();
			
			// Each gene costs one request, and listUpstreamTF replaces AllUpstreamList, so the
			// inner loop sees only this gene's regulators. Each regulator becomes a tmpUpStream
			// node with an edge pointing from it to the gene.
			for (CyNode gene : geneNodes) {
				
				i++;
				taskMonitor.setStatusMessage("TF Enhancing  - " + i + "/" + size  );
				
				String geneID=myActivator.myCyNet.getRow(gene).get("GENEID", String.class);
				
				listUpstreamTF(geneID);
				
				if (AllUpstreamList.size()>0){
					
					for (Map<String, String> upstreamTF : AllUpstreamList){
						
						CyNode newTFNode = myActivator.myNetwork.addNode( "", "", upstreamTF.get("genesymbol"), "", "", "", upstreamTF.get("genesymbol"), "tmpUpStream", "", "", upstreamTF.get("geneId"));
						myActivator.myNetwork.addEdge( newTFNode, gene		, "TFRegulation", "", "" );
						
					}
										
				}
				
				
				// Here i is incremented before use, so the last gene reports progress 1.0.
				double perc=(double)i/(double)geneNodes.size();
				taskMonitor.setProgress(perc);
				
				
			}
		}
		
		
		
		if (myFunction.equals("TF_RetrieveDownStream")){
			
			taskMonitor.setTitle( "Transcription Factor Upstream Enhancing..." );
			
			int i=0;
			int size= geneNodes.size();
			
			// Same flow as the upstream branch with the edge reversed: each gene is treated as the
			// regulator, and each of its targets becomes a tmpDownStream node with an edge from
			// the gene to it.
			for (CyNode tf : geneNodes) {
				
				i++;
				taskMonitor.setStatusMessage("TF Enhancing  - " + i + "/" + size  );
				
				String geneID=myActivator.myCyNet.getRow(tf).get("GENEID", String.class);
				
				listDownstreamTF(geneID);
				System.out.print("*");
				
				if (AllDownStreamList.size()>0){
					
					for (Map<String, String> downstreamTF : AllDownStreamList){
						
						CyNode newTargetNode = myActivator.myNetwork.addNode( "", "", downstreamTF.get("genesymbol"), "", "", "", downstreamTF.get("genesymbol"), "tmpDownStream", "", "", downstreamTF.get("geneId"));
						myActivator.myNetwork.addEdge( tf, newTargetNode	, "TFRegulation", "", "" );
						
					}
										
				}
				
				
				double perc=(double)i/(double)geneNodes.size();
				taskMonitor.setProgress(perc);
				
				
			}
		}
		
		
		
		if (myFunction.equals("TF_SearchTARGETS")){
			
			taskMonitor.setTitle( "Transcription Factor Enhancing..." );
			
			
			int i=0;
			for (CyNode gene : geneNodes) {
				
				i++;
				
				int size= geneNodes.size();
				String geneID= myActivator.myCyNet.getRow(gene).get("GENEID", String.class);			
				
				// Nodes and edges are added inside listAndAddTFTargets, with one request per gene.
				listAndAddTFTargets(geneID, gene);
				
				taskMonitor.setStatusMessage("TF Enhancing - Gene: " +geneID+ "   - " + i + "/" + size  );
							
			}
			
			// Progress is set only once, after the loop; for n genes i equals n here, so it
			// reports n/n.
			double perc=(double)i++/(double)geneNodes.size();
			
			taskMonitor.setProgress(perc);
		}
		
		
								
		System.out.println("TF - ALL Done!!!");
}
		


}
