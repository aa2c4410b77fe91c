/*
 * Builds a Cytoscape network for a motif by expanding it one adjacent pair at a time. A motif is
 * an ordered array of element kinds such as sourcegene, sourcemirna, mirna, tf, gene and
 * targetgene. run hands positions 0 and 1 to analyzeFirstElement, each inner position to a helper
 * chosen by its own kind and the kind before it, and the last position to analyzeLastElement, or
 * to a separate branch when position 2 is already targetgene. Most steps run a web-service
 * sub-task, then prune dangling nodes, merge duplicates by label, drop duplicate edges and give
 * the new nodes a TYPE value indexed by motif position. Those TYPE values are appended to
 * myListofMotifElement, which later steps read by position, and finalization maps them back to
 * generic names before layout.
 */
package pelleVo;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.ObservableTask;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * A Cytoscape task; getResults reports how many targetgene nodes remain after run.
 */
public class WebserviceTask_motifProcessing extends AbstractTask implements ObservableTask {
	
	private CyActivator myActivator;
	private CyNetworkView myView; 
	private JDialog dialog;
	
	protected MyCytoPanel myCytoPanel;
	protected String myFunction;
	protected String[] myMotif;
	/**
	 * Only the exact value INTRONICeINTERGENIC adds the intergenic miRNA search to the intronic
	 * one.
	 */
	private String interIntraMirna ;
	
	/**
	 * Index k holds the TYPE value given to the nodes found for motif position k. Helpers read
	 * index ACTUAL-1, so each step must append exactly one entry before the next runs. For
	 * sourcegene, mirna, tf, targetgene it ends as sourcegene, intragenicMirna1, tf2, targetgene.
	 */
	List<String> myListofMotifElement = new ArrayList<String>();

	/**
	 * Stores references only; no network work happens until run. IntraInterMirna is tested with
	 * equals, so it must be non-null for motifs that reach a miRNA step.
	 */
	public WebserviceTask_motifProcessing(CyActivator CY_ACTIVATOR, CyNetworkView MYVIEW,
			MyCytoPanel myCytoPanel, String []MYMOTIF, String IntraInterMirna) {
		
		myActivator = CY_ACTIVATOR;
		myView=MYVIEW;
		
		this.myCytoPanel = myCytoPanel;
		myMotif = MYMOTIF;
		interIntraMirna = IntraInterMirna;
		

	}
	
	/**
	 * Handles motif positions 0 and 1, seeding myListofMotifElement with the source type and, in
	 * most branches, the type of the first expansion. A motif with fewer than two elements fails
	 * on myMotif[1].
	 */
	protected void analyzeFirstElement(){
		int actual = 1;
		int prev = 0 ;
		// Both names carry index 1, the motif position of the miRNAs found here; later steps
		// rebuild the intergenic name from the index because only the intragenic one is appended.
		String temporaryMirnaType = "intragenicMirna"+actual;
		String temporaryMirnaTypeInter = "intergenicMirna"+actual;
		if(myMotif[0].equals("sourcegene")){
			myListofMotifElement.add("sourcegene");
			if(myMotif[1].equals("mirna")){
				System.out.println("Cerco i mirna intronici Passo 1....");

				// ITER 1 ties the new miRNA nodes to position 1.
				enhanceIntronicMirna("sourcegene", null, 1);
				if(interIntraMirna.equals("INTRONICeINTERGENIC")){
					enhanceIntergenicMirna("sourcegene", null,1);
				}

				System.out.println("\t rimuovo no-outgoing");
				// Source genes that gained no miRNA edge are dropped before merging.
				myCytoPanel.removeSomeNodes("sourcegene", "NO_OUTGOING");

				System.out.println("\t rimuovo nodi duplicati");
				myActivator.myNetwork.mergeDuplicatesNodes("TYPE",temporaryMirnaType, "NODELABEL");
				myActivator.myNetwork.mergeDuplicatesNodes("TYPE",temporaryMirnaTypeInter, "NODELABEL");
				System.out.println("\t rimuovo archi duplicati");
				myActivator.myNetwork.removeDuppedEdges();
				System.out.println("Cerco i mirna intronici Passo 1....DONE");
				myListofMotifElement.add(temporaryMirnaType) ;

			}
		}
		if(myMotif[0].equals("sourcemirna")){
			myListofMotifElement.add("sourcemirna");
			if(myMotif[1].equals("gene")){
				System.out.println("Cerco i mirna target Passo 1....");
				// The target type is null, and enhanceMirnaTargets replaces the gene set with null
				// anyway in the sourcemirna modality.
				enhanceMirnaTargets(null,"sourcemirna","sourcemirna", null, null);
				// Genes are merged by name before the NCBI enrichment and again by NODELABEL after
				// it.
				myActivator.myNetwork.mergeDuplicatesNodes("TYPE","gene","name");

				this.enhanceGeneInfo("gene");

				System.out.println("\t rimuovo no-outgoing");
				myCytoPanel.removeSomeNodes("sourcemirna", "NO_OUTGOING");
				myActivator.myNetwork.mergeDuplicatesNodes("TYPE","gene", "NODELABEL");
				System.out.println("Cerco i sourcemirna target....DONE");
				myListofMotifElement.add("gene") ;
			}
			if(myMotif[1].equals("tf")){
				// Three-element motif sourcemirna, tf, targetgene: the search starts from the
				// existing targetgene nodes and works backwards to their TFs.
				if (myMotif[2].trim().equals("targetgene")){ //custom case
					System.out.println("Cerco TF upstream.... (tfPrecedeByMirna)");	
					enhanceTFUpstream("targetgene");
					System.out.println("Cerco i mirna target....");
					
					String temporaryTFType = "tmpUpStream";
					// NOTF restricts the miRNA target search to the upstream TFs just labelled
					// tmpUpStream.
					enhanceMirnaTargets(temporaryTFType,"sourcemirna","NOTF", null, null);
					System.out.println("\t rimuovo no-outgoing");
					myCytoPanel.removeSomeNodes(myListofMotifElement.get(0), "NO_OUTGOING");
					
					myCytoPanel.removeSomeNodes(temporaryTFType, "NO_INCOMING");
					
					myActivator.myNetwork.mergeDuplicatesNodes("TYPE",temporaryTFType, "NODELABEL");
					
					// Renamed to plain tf rather than tf1 and nothing is appended, because run's
					// custom branch works on tf directly.
					myCytoPanel.renameSomeNodes(temporaryTFType,"tf","TYPE");
					

					
				} else {

				System.out.println("Cerco tutti i TF.... (tfPrecedeByMirna)");			
				// Fetches every TF for the organism as candidates, tagged with iteration 1.
				Map<String, String> listAllTF = enhanceTFRetrieveAll(1);

				String temporaryTFType = "tf_tmp1";
				System.out.println("Cerco i mirna target....");
				
				// prev is 0 here, so the miRNA nodes are the sourcemirna ones; hits among
				// listAllTF become tf_tmp1 nodes.
				this.enhanceMirnaTargets(temporaryTFType, myListofMotifElement.get(prev), "NORMAL", listAllTF, temporaryTFType);
				System.out.println("\t rimuovo no-outgoing");
				myCytoPanel.removeSomeNodes(myListofMotifElement.get(0), "NO_OUTGOING");

				// TFs that no source miRNA reaches are dropped before merging.
				myCytoPanel.removeSomeNodes(temporaryTFType, "NO_INCOMING");

				System.out.println("\t Mergio TF");
				myActivator.myNetwork.mergeDuplicatesNodes("TYPE",temporaryTFType, "NODELABEL");

				myCytoPanel.renameSomeNodes(temporaryTFType,"tf1","TYPE");
				myListofMotifElement.add("tf1") ;
				
				System.out.println("Cerco i mirna target....DONE");
				}
//en hancemirnatarget con tutti i tf nell elenco!
			}
		}
		
		
	}
	
	/**
	 * Handles the final motif position by linking the previous step's nodes to the existing
	 * targetgene nodes.
	 */
	protected void analyzeLastElement(){
		
		
		
		// For sourcegene, mirna, tf, targetgene: current is 3, prev is 2, and
		// myListofMotifElement.get(2) is tf2.
		int current = myMotif.length - 1;
		int prev = current - 1;

		System.out.println("Ultimo Elemento: enhancing -> "+myMotif[prev]+" >>> "+myMotif[current]);
		
		if (myMotif[prev].equals("tf")) {
			System.out.print("\nmyListofMotifElement=> ");
			for (int i = 0; i <  myListofMotifElement.size(); i++) {
				System.out.print(myListofMotifElement.get(i)+", ");
			}
			String tmpUpStream = "tmpUpStream";
			// Upstream TFs of the targetgene nodes arrive typed tmpUpStream.
			this.enhanceTFUpstream("targetgene");
			System.out.println("\t Rinomino "+tmpUpStream+" come: " +myListofMotifElement.get(prev) );
			// Giving them the previous step's type lets the merge below join them with the TFs
			// already found at that step.
			myCytoPanel.renameSomeNodes(tmpUpStream,myListofMotifElement.get(prev),"TYPE");
			System.out.println("\t Mergio Nodi...");
			myActivator.myNetwork.mergeDuplicatesNodes("TYPE",myListofMotifElement.get(prev), "NODELABEL");
			System.out.println("\t Mergiatiiiiii");
			// A TF of that step survives only if it has both an outgoing and an incoming edge.
			myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_OUTGOING");
			myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_INCOMING");
			myActivator.myNetwork.removeDuppedEdges();
			System.out.println("Cerco i TF target....DONE");
		}
		if (myMotif[prev].equals("mirna")) {
			// Intergenic miRNAs of the previous step are kept under their own indexed type, so
			// they are searched and pruned separately.
			String temporaryMirnaTypeInter = "intergenicMirna"+prev;
			System.out.println("Cerco i mirna target (Last step)....");
			this.enhanceMirnaTargets("targetgene",myListofMotifElement.get(prev),"NOTF", null, "targetgene");
			this.enhanceMirnaTargets("targetgene",temporaryMirnaTypeInter,"NOTF", null, "targetgene");
			System.out.println("\t rimuovo no-outgoing");
			myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_OUTGOING");
			myCytoPanel.removeSomeNodes(temporaryMirnaTypeInter, "NO_OUTGOING");
			myActivator.myNetwork.mergeDuplicatesNodes("TYPE",myListofMotifElement.get(prev), "NODELABEL");
			System.out.println("Cerco i mirna target....DONE");
		}
		// Appended in every case, even when the previous kind is neither tf nor mirna and nothing
		// was fetched.
		myListofMotifElement.add("targetgene") ;

	}
	/**
	 * Runs NCBI gene enrichment on every node whose TYPE matches.
	 */
	protected void enhanceGeneInfo(String TYPE){
		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",TYPE);
		WebserviceTask_NCBI WST_NCBI = new WebserviceTask_NCBI(GENE_NODES, null, null, myActivator,null);
		myActivator.synchronousTaskManager.execute(new TaskIterator(WST_NCBI));
	}
	protected void enhanceTF(String TF_TARGET_TYPE) {
		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TARGET_TYPE);
		WebserviceTask_TFTargetmine TFtm = new WebserviceTask_TFTargetmine(myCytoPanel.organismIDs.getPhilogeneticID(),
				GENE_NODES, myActivator, myView, myCytoPanel,"TF_Enhance",0);
		myActivator.synchronousTaskManager.execute(new TaskIterator(TFtm));
	}
	protected void enhanceTFtarget(String TF_TYPE){
		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TYPE);
		WebserviceTask_TFTargetmine TFtm = new WebserviceTask_TFTargetmine(myCytoPanel.organismIDs.getPhilogeneticID(),
				GENE_NODES, myActivator, myView, myCytoPanel,"TF_SearchTARGETS",0);
		myActivator.synchronousTaskManager.execute(new TaskIterator(TFtm));
	}
	/**
	 * The new nodes are expected under TYPE tmpDownStream, which callers rename straight after
	 * this returns.
	 */
	protected void enhanceTFDownStream(String SOURCE_TYPE){
		Set<CyNode> TF_NODES = myCytoPanel.getNodesWithValue("TYPE",SOURCE_TYPE);
		WebserviceTask_TFTargetmine TFtm = new WebserviceTask_TFTargetmine(myCytoPanel.organismIDs.getPhilogeneticID(),
				TF_NODES, myActivator, myView, myCytoPanel,"TF_RetrieveDownStream",0);
		myActivator.synchronousTaskManager.execute(new TaskIterator(TFtm));
	}
	protected void enhanceTFUpstream(String TARGET_TYPE){

		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",TARGET_TYPE);
		
		WebserviceTask_TFTargetmine TFtm = new WebserviceTask_TFTargetmine(myCytoPanel.organismIDs.getPhilogeneticID(),
				GENE_NODES, myActivator, myView, myCytoPanel,"TF_RetrieveUpstream",0);
		myActivator.synchronousTaskManager.execute(new TaskIterator(TFtm));

	}
	/**
	 * Passes no node set and reads getAllTF from the same task object once the synchronous run has
	 * finished. The map feeds enhanceMirnaTargets in NORMAL modality.
	 */
	protected Map<String,String> enhanceTFRetrieveAll(int Iter){
		Set<CyNode> GENE_NODES = null;
		WebserviceTask_TFTargetmine TFtm = new WebserviceTask_TFTargetmine(myCytoPanel.organismIDs.getPhilogeneticID(),
				GENE_NODES, myActivator, myView, myCytoPanel,"TF_RetrieveAll",Iter);
		myActivator.synchronousTaskManager.execute(new TaskIterator(TFtm));
		return TFtm.getAllTF();
	}
	
	/**
	 * Gathers gene and miRNA nodes by TYPE and runs TargetHub with the panel's current filter
	 * settings. Modality is one of sourcemirna, NOTF, NORMAL or DOWNSTREAM, as passed by the
	 * callers here.
	 */
	protected  void enhanceMirnaTargets(String targetType,String mirnaType, String Modality, Map<String, String> listAllTF, String temporaryTFType) {
		// Settings are read at call time, so each step of one run uses the panel state as it is
		// when that step starts.
		boolean MATURE_STEMLOOP = myCytoPanel.combo1_mirnaMature;
		boolean EXACT_ATLEAST = myCytoPanel.combo2_mirnaExactAtleast;
		int VALUE_EXACTATLEAST = myCytoPanel.combo3_Sources;
		boolean DBNAMES_or_SOURCESNUMBER = myCytoPanel.combo4_mirnaSpecificUnspecificDBs;
		boolean MIRANDA = false, MIRTARBASE = false, PICTAR= false, TARGETSCAN= false;
		
		if (myCytoPanel.databasesMirandaCheckButton.isSelected()) { MIRANDA = true; }
		if (myCytoPanel.databasesMirtarbaseCheckButton.isSelected()) { MIRTARBASE = true; }
		if (myCytoPanel.databasesPictarCheckButton.isSelected()) { PICTAR = true; }
		if (myCytoPanel.databasesTargetscanCheckButton.isSelected()) { TARGETSCAN = true; }

		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",targetType);
		Set<CyNode> MIRNA_NODES = myCytoPanel.getNodesWithValue("TYPE",mirnaType);
		// In this modality the gene set is passed as null; only the miRNA nodes are given.
		if (Modality.equals("sourcemirna"))
			GENE_NODES = null;
		WebserviceTask_TargetHub WST_TH = new WebserviceTask_TargetHub(GENE_NODES,MIRNA_NODES,myActivator, myView, MATURE_STEMLOOP ,DBNAMES_or_SOURCESNUMBER, EXACT_ATLEAST,VALUE_EXACTATLEAST,MIRANDA, MIRTARBASE, PICTAR, TARGETSCAN , myCytoPanel, Modality, listAllTF, temporaryTFType);
		myActivator.synchronousTaskManager.execute(new TaskIterator(WST_TH));

	}
	/**
	 * Collects nodes of one TYPE, and optionally a second TYPE, then runs the intergenic mirIAD
	 * task. The first TYPE and ITER go to the task.
	 */
	protected void enhanceIntergenicMirna(String TF_TARGET_TYPE,String TF_TARGET_TYPE2, int ITER) {
		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TARGET_TYPE);
		if (TF_TARGET_TYPE2 != null){
			Set<CyNode> TF_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TARGET_TYPE2);
			// addAll merges the second type's nodes into the set returned for the first.
			GENE_NODES.addAll(TF_NODES);
		}
		
		WebserviceTask_mirIAD_InterGenic miriadT = new WebserviceTask_mirIAD_InterGenic(myActivator,GENE_NODES, myCytoPanel, TF_TARGET_TYPE,ITER);
		myActivator.synchronousTaskManager.execute(new TaskIterator(miriadT));
	}
	/**
	 * Same as enhanceIntergenicMirna, but runs the intronic mirIAD task.
	 */
	protected void enhanceIntronicMirna(String TF_TARGET_TYPE,String TF_TARGET_TYPE2, int ITER) {
		Set<CyNode> GENE_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TARGET_TYPE);
		if (TF_TARGET_TYPE2 != null){
			Set<CyNode> TF_NODES = myCytoPanel.getNodesWithValue("TYPE",TF_TARGET_TYPE2);
			GENE_NODES.addAll(TF_NODES);
		}
		
		WebserviceTask_mirIAD miriadT = new WebserviceTask_mirIAD(myActivator,GENE_NODES, myCytoPanel, TF_TARGET_TYPE,ITER);
		myActivator.synchronousTaskManager.execute(new TaskIterator(miriadT));
	}
	
	/**
	 * Gene step after a TF step: fetches the previous TFs' downstream targets and stores them as
	 * gene plus ACTUAL, e.g. gene3.
	 */
	protected void genePrecededByTF(int ACTUAL) {
		int prev = ACTUAL - 1;
		String temporaryTFType = "tmpDownStream";
System.out.println("Cerco i TF target.... Precedente passo: "+myListofMotifElement.get(prev));

		enhanceTFDownStream(myListofMotifElement.get(prev));
		System.out.println("\t rimuovo no-outgoing");

		// Runs before the merges so duplicates are found under the final indexed type.
		myCytoPanel.renameSomeNodes(temporaryTFType,"gene"+ACTUAL,"TYPE");
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE","gene"+ACTUAL, "NODELABEL");
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE",myListofMotifElement.get(prev), "NODELABEL");

		myActivator.myNetwork.removeDuppedEdges();
		
		// TFs of the previous step that reached no gene are dropped.
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_OUTGOING");
		myListofMotifElement.add("gene"+ACTUAL) ;
		System.out.println("Cerco i TF target....DONE");
	}
	
	/**
	 * Gene step after a miRNA step: targets of both the intragenic and intergenic miRNAs of the
	 * previous step are collected under tmp_gene, then given type gene plus ACTUAL.
	 */
	protected void genePrecededByMirna(Integer ACTUAL ) {
		int prev = ACTUAL - 1;
		String temporaryGeneType = "tmp_gene"; 
		System.out.println("Cerco tutti i mirna target....");	//mirna 

		enhanceMirnaTargets(temporaryGeneType,myListofMotifElement.get(prev), "DOWNSTREAM", null, null);
		String temporaryMirnaTypeInter = "intergenicMirna"+prev;
		enhanceMirnaTargets(temporaryGeneType,temporaryMirnaTypeInter, "DOWNSTREAM", null, null);
		System.out.println("\t rimuovo no-outgoing");
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_OUTGOING");
		myCytoPanel.removeSomeNodes(temporaryMirnaTypeInter, "NO_OUTGOING");
		// Temporary genes that no miRNA reaches are removed before renaming.
		myCytoPanel.removeSomeNodes(temporaryGeneType, "NO_INCOMING");
		myCytoPanel.renameSomeNodes(temporaryGeneType,"gene"+ACTUAL,"TYPE");
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE","gene"+ACTUAL, "NODELABEL");
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE",myListofMotifElement.get(prev), "NODELABEL");
		myListofMotifElement.add("gene"+ACTUAL) ;
		myActivator.myNetwork.removeDuppedEdges();
		System.out.println("Cerco i mirna target....DONE");
	}
	/**
	 * miRNA step after a gene, tf or sourcegene step: finds miRNAs of the previous step's nodes,
	 * tagged with ACTUAL.
	 */
	protected  void imirnaPrecededByWhatever(Integer ACTUAL ) {
	System.out.println("Intronic mirna....");
		int prev = ACTUAL - 1;
		enhanceIntronicMirna(myListofMotifElement.get(prev),null, ACTUAL);
		if(interIntraMirna.equals("INTRONICeINTERGENIC")){
			enhanceIntergenicMirna(myListofMotifElement.get(prev),null,ACTUAL);
		}

		// Appended before pruning; the prune reads index prev, so the new entry does not affect
		// it.
		myListofMotifElement.add("intragenicMirna"+ACTUAL) ;
		
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_OUTGOING");
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE",
				"intragenicMirna"+ACTUAL, "NODELABEL");
		System.out.println("Intronic mirna....DONE");
	}
	
	/**
	 * TF step after a miRNA step. Every organism TF is fetched as a candidate, and those targeted
	 * by the previous intragenic or intergenic miRNAs become tf plus ACTUAL.
	 */
	protected  void tfPrecedeByMirna(Integer ACTUAL ) {
		int prev = ACTUAL - 1;
		System.out.println("Cerco tutti i TF.... (tfPrecedeByMirna)");			
		Map<String, String> listAllTF = enhanceTFRetrieveAll(ACTUAL);

		String temporaryTFType = "tf_tmp"+ACTUAL;
		System.out.println("Cerco i mirna target....");
		
		this.enhanceMirnaTargets(temporaryTFType, myListofMotifElement.get(prev), "NORMAL", listAllTF, temporaryTFType);
		String temporaryMirnaTypeInter = "intergenicMirna"+prev;
		this.enhanceMirnaTargets(temporaryTFType, temporaryMirnaTypeInter, "NORMAL", listAllTF, temporaryTFType);
		
		System.out.println("\t rimuovo no-outgoing");
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_OUTGOING");
		myCytoPanel.removeSomeNodes(temporaryMirnaTypeInter, "NO_OUTGOING");
		// Candidate TFs with no incoming miRNA edge are removed, so only targeted TFs reach the
		// merge.
		myCytoPanel.removeSomeNodes(temporaryTFType, "NO_INCOMING");

		System.out.println("\t Mergio TF");
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE",temporaryTFType, "NODELABEL");

		myCytoPanel.renameSomeNodes(temporaryTFType,"tf"+ACTUAL,"TYPE");
		myListofMotifElement.add("tf"+ACTUAL) ;
		
		System.out.println("Cerco i mirna target....DONE");
	}

	/**
	 * TF step after a TF step: downstream targets of the previous TFs are renamed tf_tmp plus
	 * ACTUAL, merged, then renamed tf plus ACTUAL.
	 */
	protected  void tfPrecedeByTF(Integer ACTUAL ) {

		int prev = ACTUAL - 1;

		String temporaryTFType = "tf_tmp"+ACTUAL;
System.out.println("Cerco tutti i TF....");
		// The returned map is not used here.
		enhanceTFRetrieveAll(ACTUAL);
System.out.println("Cerco i TF target Downstream....");
		enhanceTFDownStream(myListofMotifElement.get(prev));
		myCytoPanel.renameSomeNodes("tmpDownStream",temporaryTFType,"TYPE");
		myActivator.myNetwork.mergeDuplicatesNodes("TYPE",temporaryTFType, "NODELABEL");
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(prev), "NO_OUTGOING");
		myCytoPanel.renameSomeNodes(temporaryTFType,"tf"+ACTUAL,"TYPE");
		myActivator.myNetwork.removeDuppedEdges();
		myListofMotifElement.add("tf"+ACTUAL) ;
		myActivator.myNetwork.removeDuppedEdges();
		System.out.println("Cerco i TF ....DONE");
	}
	/**
	 * Finalization for three-element motifs whose position 2 is targetgene: prunes target genes
	 * with no incoming edge, lays out the view and refreshes it.
	 */
	private void finalizeTaskCustom(){
		myCytoPanel.removeSomeNodes("targetgene", "NO_INCOMING");
		myActivator.myNetwork.removeDuppedEdges();
		myCytoPanel.updateView();
			
		myActivator.synchronousTaskManager.execute(myActivator.applyMyLayout
				.createTaskIterator(myView));
		try {
			// Pauses 3500 ms after the layout task before the second edge cleanup and refresh.
			Thread.sleep(3500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		myActivator.myNetwork.removeDuppedEdges();
		myCytoPanel.updateView();
	}
	/**
	 * Finalization for longer motifs: prunes the intermediate steps, maps indexed types back to
	 * generic ones, lays out the view and refreshes it.
	 */
	private void finalizeTask(){
System.out.println("Finalization!");
		int i = 0;
		// Runs from the last intermediate entry back to index 1 and skips the trailing targetgene.
		// Going backwards lets each prune see what was already removed at the step after it.
		for (i = myListofMotifElement.size()-2; i >= 1; i--) {
System.out.println("\t finalization of: "+myListofMotifElement.get(i)+", ");
			myCytoPanel.removeSomeNodes(myListofMotifElement.get(i), "NO_OUTGOING");
		}
		myCytoPanel.removeSomeNodes("targetgene", "NO_INCOMING");
		for (i = myListofMotifElement.size()-2; i >= 1; i--) {
			String element = myListofMotifElement.get(i);
			if (element.contains("gene")){
				myCytoPanel.renameSomeNodes(element,"gene","TYPE");
			}
			if (element.contains("tf")){
				myCytoPanel.renameSomeNodes(element,"tf","TYPE");
			}
			if (element.contains("intragenicMirna")){
				myCytoPanel.renameSomeNodes(element,"intragenicMirna","TYPE");
				// Rebuilds the matching intergenic type from the index, e.g. intragenicMirna3
				// becomes intergenicMirna3.
				String intergenicMirnaNames = "intergenicMirna"+element.replace("intragenicMirna", "");
				myCytoPanel.renameSomeNodes(intergenicMirnaNames,"intergenicMirna","TYPE");
			}

		}
		// The loop leaves i at 0, so this prunes the source nodes without outgoing edges.
		myCytoPanel.removeSomeNodes(myListofMotifElement.get(i), "NO_OUTGOING");

		myActivator.myNetwork.removeDuppedEdges();
		myCytoPanel.updateView();
		
		myActivator.synchronousTaskManager.execute(myActivator.applyMyLayout
				.createTaskIterator(myView));
		try {
			Thread.sleep(3500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		myActivator.myNetwork.removeDuppedEdges();
		myCytoPanel.updateView();
	}

	/**
	 * Lazily builds one Please wait dialog, 200 by 200 and centred on screen, and returns the same
	 * instance afterwards.
	 */
	protected JDialog getDialog() {
		if (dialog == null) {
			dialog = new JDialog();
			// The window close button does nothing, so only code can dismiss the dialog.
			dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			dialog.setLayout(new BorderLayout());
			dialog.add(new JLabel("Please wait..."));
			dialog.setSize(200, 200);
			dialog.setLocationRelativeTo(null);
		}
		return dialog;
	}

	/**
	 * Drives the whole motif in order: the first pair, each inner position, then either
	 * analyzeLastElement with finalizeTask or the custom three-element branch. It reads
	 * myMotif[2], so the motif needs at least three elements.
	 */
	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		int i=0;
		int counter = 1;
		int actual;
		int previous;
		// Two more than the motif length, used only for status text and progress; a five-element
		// motif gives 7.
		int size = myMotif.length +2;
		
		taskMonitor.setTitle("TSPP Analysis ...");
		System.out.println("TSPP Processing Task - Start!!!");
System.out.println("Analyze first element!!!");
		analyzeFirstElement();
		taskMonitor.setStatusMessage("TSPP Analysis Step: " + counter + " of "+ size);
		actual = 2;

		// actual moves in step with i, so positions 2 to length-2 are handled here. A
		// three-element motif skips the loop entirely.
		for (i = 2; i < myMotif.length - 1 ; i++) { //parte da due (1 è stato vistato sopra, tranne che sia targetgene finale)
System.out.println("Internal elements");
			taskMonitor.setStatusMessage("TSPP Analysis Step: " + actual + " of "+ size);
			//analizzo. ho un motivo, a partire dal secondo '2'

			previous = actual - 1;
			if (myMotif[actual].equals("tf")) {
				if (myMotif[previous].equals("mirna")) {
					tfPrecedeByMirna(actual);
				}
				if (myMotif[previous].equals("tf")) {
					//in questo caso chiedo i tf a valle del tf
					tfPrecedeByTF(actual);
				}
			} 
			if (myMotif[actual].equals("gene")) {
				if(myMotif[previous].equals("tf")){//restituisce i tf collegati a monte di gene i gene-tf sono in previuos
					genePrecededByTF(actual);
				}
				if(myMotif[previous].equals("mirna")){
					genePrecededByMirna(actual);
				}
				//ALTRIMENTI nulla posso fare
			}
			if (myMotif[actual].equals("mirna")) {
				// Any of these three predecessors gets the same miRNA lookup; other combinations
				// add nothing at this position.
				if(myMotif[previous].equals("tf")||myMotif[previous].equals("gene")||myMotif[previous].equals("sourcegene")){
					imirnaPrecededByWhatever(actual);
				}
				
			}
			// Position 2 of a five-element motif reports 2/7, about 0.29.
			double perc = (double) actual/(double) size;
taskMonitor.setProgress(perc);

			actual++;

		}
		// When position 2 is not targetgene, the motif has an inner section and a last element to
		// process.
		if (!myMotif[2].equals("targetgene")){
System.out.println("myMotif[2].equals(targetgene)");		
			taskMonitor.setStatusMessage("TSPP Analysis Step: " + size + " of " + size);
			this.analyzeLastElement();
			taskMonitor.setProgress(1/(double) size);
			
			taskMonitor.setStatusMessage("Job almost completed... Finalization!");
System.out.println("finalize task NON custom");
			this.finalizeTask();
		} else {
System.out.println("finalize task custom");
			if (myMotif[1].equals("mirna")) {
System.out.println("finalize task custom");
				//Trovo target-gene a partire da primi intragenici
				this.enhanceMirnaTargets("targetgene","intragenicMirna1","NOTF", null, "targetgene");
				myCytoPanel.renameSomeNodes("intragenicMirna1","intragenicMirna","TYPE");
				myCytoPanel.removeSomeNodes("intragenicMirna", "NO_OUTGOING");
			} else {
				// The sourcemirna, tf, targetgene path left its TFs typed plain tf, so they are
				// pruned and merged here.
				myCytoPanel.removeSomeNodes("tf", "NO_OUTGOING");
				myActivator.myNetwork.mergeDuplicatesNodes("TYPE","tf", "NODELABEL");

			}
			
			finalizeTaskCustom();
		} 
		taskMonitor.setProgress(1.0);
System.out.println("Motif Processing Task - Done!!!");
		myCytoPanel.updateView();
	}

	/**
	 * Ignores the requested class and returns the Integer count of nodes whose TYPE is targetgene.
	 */
	@Override
	public <R> R getResults(Class<? extends R> arg0) {
		Integer targetAmount = myActivator.myNetwork.getNodesWithValue("TYPE", "targetgene").size(); 
		return (R) targetAmount;
	}
	
	
	
}
