/*
 * Reads a semicolon-separated transcription-factor/target table from a fixed URL. For each gene in
 * geneNodes whose symbol appears as a target, it adds a TF node and an edge from that node to the
 * gene. run calls parseAllTF once to fill TFTargetList, matches rows locally per gene, then calls
 * updateView to restyle, lay out and redraw the network view.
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

public class WebserviceTask_TFe extends AbstractTask {

	
	/**
	 * Rows keyed TFid, TFsymbol, geneTargetID, geneTargetSymbol and geneTargetRegulation, taken
	 * from columns 0–4 of the table; nothing clears it.
	 */
	protected List<Map<String, String>> TFTargetList = new ArrayList<Map<String, String>>();
	private Set<CyNode> geneNodes;
	private CyActivator myActivator; 
	protected Document document;
	protected String geneID;
	private CyNetworkView myView;
	private VisualStyle visStyle;
	
	public
	WebserviceTask_TFe (String ORGANISM, Set<CyNode> GENE_NODES, CyActivator CY_ACTIVATOR, CyNetworkView MYVIEW) {
												
		
		geneNodes=GENE_NODES;
		myActivator=CY_ACTIVATOR;
		myView=MYVIEW;
		visStyle= myActivator.myInterface.getVs();
											
	}

	
	  /**
	   * Applies the visual style before the layout so the new nodes are styled. Pending payload
	   * events are flushed between steps so the view refresh and the layout task see the current
	   * network.
	   */
	  private void updateView (){
			
			visStyle.apply(myView);
			myActivator.eventHelper.flushPayloadEvents();
			myView.updateView();
			myActivator.eventHelper.flushPayloadEvents();
			myActivator.taskManager.execute( myActivator.applyMyLayout.createTaskIterator( myView ) );
			myActivator.eventHelper.flushPayloadEvents();
			myView.updateView();
			myActivator.eventHelper.flushPayloadEvents();
			
		}
	  
	private void parseAllTF () throws IOException {
		
		String line = null; 
		
		String url1 = "http://www.tfdata.example";
				
		
				BufferedReader BR1=getDocumentFromURL(url1);
				
				
				try {
		        	while ((line = BR1.readLine()) != null) { 
		        	// No header row is skipped, so every line needs at least five fields. The
		        	// limit -1 keeps trailing empty fields, so a blank regulation column still
		        	// gives five values.
		        	String[] values=line.split(";", -1);
					  System.out.println(values[0] + " " + values[1] + " " + values[2] + " " + values[3] + " " + values[4]);
		        	Map<String, String> riga = new HashMap<String, String>();
				 	  riga.put("TFid", values[0]);
				      riga.put("TFsymbol", values[1]);
				      riga.put("geneTargetID", values[2]);
				      riga.put("geneTargetSymbol", values[3]);
				      riga.put("geneTargetRegulation", values[4]);
				      
				      TFTargetList.add(riga);
		        	}
		        	BR1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}   	
			
	}
	
	
	private  BufferedReader getDocumentFromURL(String url) throws IOException {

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
      
        BufferedReader bufferedReader = new BufferedReader(reader);
        
        return bufferedReader;
    }
	
		
	@Override
	public void run( TaskMonitor taskMonitor ) throws Exception {

		taskMonitor.setTitle( "Transcription Factor Enhancing..." );
		
		System.out.println(" PP1 ");
		parseAllTF();
		
		
		int i=0;
		for (CyNode gene : geneNodes) {
			
			int size= geneNodes.size();
			String geneSymbol= myActivator.myCyNet.getRow(gene).get("GENESYMBOL", String.class);
			System.out.println(" PP2: " +geneSymbol);
			taskMonitor.setStatusMessage("TF Enhancing - Gene: " +geneSymbol+ "   - " + i + "/" + size  );
			
			for (Map<String, String> TF : TFTargetList){
				
     
				  String targetSymbol=TF.get("geneTargetSymbol").toLowerCase().trim();					  
				  System.out.println( " PP3: "+ targetSymbol);
				  if (targetSymbol.equals(geneSymbol.toLowerCase().trim())){
					  String TFSymbol = TF.get("TFsymbol").toLowerCase().trim();
					  // The lowercased, trimmed regulation value is passed as both the third and
					  // the fourth addEdge argument.
					  String TFRegulation = TF.get("geneTargetRegulation").toLowerCase().trim();
					  String genePathway = myActivator.myCyNet.getRow(gene).get("PATHWAY", String.class);	
					  CyNode newTFNode = myActivator.myNetwork.addNode( "", "", TFSymbol, "", "", "", TFSymbol, "tf", "", genePathway, "");
					  myActivator.myNetwork.addEdge( newTFNode	, gene		, TFRegulation, TFRegulation, "" );
					  
				  }
			}
			// Post-increment: the first gene reports 0 and the last (n-1)/n.
			double perc=(double)i++/(double)geneNodes.size();
			
			taskMonitor.setProgress(perc);

					
		} 
		updateView();
	}
}
