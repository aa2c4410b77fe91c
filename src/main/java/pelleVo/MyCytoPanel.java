/*
 * Builds the west side panel whose controls hold the job options and start each job on the
 * activator's network and view. Each combo listener copies its choice into a plain field when it
 * changes, so tasks read the current option without touching the widgets. The load buttons go
 * through a file chooser into the activator's network and then reapply the visual style. Search
 * runs the motif parser synchronously, so its motif arrays are filled before the processing task
 * starts on the dialog task manager with the activator's observer. The other public methods find,
 * remove or rename nodes of the activator's CyNetwork by a column value.
 */
package pelleVo;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.xpath.XPathExpressionException;

import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNode;
import org.cytoscape.work.TaskIterator;

/**
 * The side panel (west) that starts every job: loading sources and targets, the miRNA options, the
 * motif search, the Reactome import and the TF enhance of the selected nodes.
 */
public class MyCytoPanel extends JPanel implements CytoPanelComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Gives access to the network, view, visual style and task managers used by every job.
	 */
	private CyActivator myActivator;

	JLabel labelSelectedDataInput = new JLabel("no sources");
	JLabel labelSelectedDataOutput = new JLabel("no targets");
	/**
	 * Replaced by a new object whenever the organism combo changes; the TF enhance reads its
	 * philogenetic id and the NCBI task its NCBI id at the moment they run.
	 */
	UtilOrganism organismIDs = new UtilOrganism("H.Sapiens");

	// miRNA target options, read by WebserviceTask_motifProcessing.enhanceMirnaTargets
	boolean combo1_mirnaMature = true;
	/**
	 * True means "exactly" (combo2 index 0), false means "at least".
	 */
	boolean combo2_mirnaExactAtleast = true;
	/**
	 * Starts at 1, the first item of combo3, so it matches the combo before any change.
	 */
	int combo3_Sources = 1;
	/**
	 * True selects the database check boxes as the target filter; false selects the count set by
	 * combo2 and combo3.
	 */
	boolean combo4_mirnaSpecificUnspecificDBs = true;
	JCheckBox databasesMirandaCheckButton = new JCheckBox("miRanda");
	JCheckBox databasesMirtarbaseCheckButton = new JCheckBox("miRTarBase");
	JCheckBox databasesPictarCheckButton = new JCheckBox("PicTar");
	JCheckBox databasesTargetscanCheckButton = new JCheckBox("TargetScan");

	JComboBox<String> organismCombo = new JComboBox<String>(organismIDs.getMyOrganismsList().toArray(new String[0]));
	JComboBox<String> combo1 = new JComboBox<String>(new String[] { "mature", "stem-loop" });
	JComboBox<String> combo2 = new JComboBox<String>(new String[] { "exactly", "at least" });
	JComboBox<Integer> combo3 = new JComboBox<Integer>(new Integer[] { 1, 2, 3, 4 });
	JComboBox<String> combo4 = new JComboBox<String>(new String[] { "specific databases", "number of sources" });
	JComboBox<String> mirnaKindCombo = new JComboBox<String>(new String[] { "intronic", "intronic and intergenic" });
	/**
	 * These strings are compared literally in search and in the Search button; renaming one
	 * changes which motif getter is used.
	 */
	JComboBox<String> motifCombo = new JComboBox<String>(new String[] { "T0", "T1", "T2", "miRNA-T1", "miRNA-T2", "custom" });
	JTextField reactomeCode = new JTextField();

	public MyCytoPanel(CyActivator activator) {
		myActivator = activator;
		// Zero rows with one column puts every component in one column, one row each.
		setLayout(new GridLayout(0, 1));

		// Listeners fire only on a change, so until then the fields keep defaults that match each
		// combo's first item; for example combo1 index 0 ("mature") gives combo1_mirnaMature true.
		organismCombo.addActionListener(e -> organismIDs = new UtilOrganism((String) organismCombo.getSelectedItem()));
		combo1.addActionListener(e -> combo1_mirnaMature = combo1.getSelectedIndex() == 0);
		combo2.addActionListener(e -> combo2_mirnaExactAtleast = combo2.getSelectedIndex() == 0);
		combo3.addActionListener(e -> combo3_Sources = (Integer) combo3.getSelectedItem());
		combo4.addActionListener(e -> combo4_mirnaSpecificUnspecificDBs = combo4.getSelectedIndex() == 0);

		JButton loadSources = new JButton("Load sources...");
		loadSources.addActionListener(e -> chooseAndLoad("SOURCE_GENES"));
		JButton loadTargets = new JButton("Load targets...");
		loadTargets.addActionListener(e -> chooseAndLoad("TARGET_GENES"));
		JButton search = new JButton("Search");
		search.addActionListener(e -> {
			File motifFile = null;
			// A custom motif needs a file, so a cancelled chooser aborts the search; built-in
			// motifs pass null.
			if (motifCombo.getSelectedItem().equals("custom") && (motifFile = chooseFile()) == null)
				return;
			search(motifFile);
		});
		JButton importPathway = new JButton("Import pathway");
		importPathway.addActionListener(e -> importPathway());
		JButton tfEnhance = new JButton("TF enhance selected");
		tfEnhance.addActionListener(e -> tfEnhanceSelected());

		// The order of this array is the top-to-bottom order on screen.
		for (Component c : new Component[] { new JLabel("Organism"), organismCombo, loadSources, labelSelectedDataInput,
				loadTargets, labelSelectedDataOutput, new JLabel("miRNA names"), combo1, new JLabel("Targets from"), combo4,
				databasesMirandaCheckButton, databasesMirtarbaseCheckButton, databasesPictarCheckButton,
				databasesTargetscanCheckButton, combo2, combo3, new JLabel("miRNAs"), mirnaKindCombo, new JLabel("Motif"),
				motifCombo, search, new JLabel("Reactome pathway code"), reactomeCode, importPathway, tfEnhance })
			add(c);
	}

	private File chooseFile() {
		JFileChooser chooser = new JFileChooser();
		// Null when the dialog is cancelled or fails, which the callers take as "do nothing".
		return chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	private void chooseAndLoad(String FILE_MEANING) {
		File file = chooseFile();
		if (file == null)
			return;
		try {
			load(file, FILE_MEANING);
		} catch (IOException | XPathExpressionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads a list file as sources ("SOURCE_GENES") or targets ("TARGET_GENES") and shows the nodes.
	 */
	public void load(File FILE, String FILE_MEANING) throws IOException, XPathExpressionException {
		// Text after the last dot, e.g. "genes.txt" gives "txt"; a name without a dot gives the
		// whole name, because lastIndexOf returns -1 and the substring starts at 0.
		String extension = FILE.getName().substring(FILE.getName().lastIndexOf('.') + 1);
		// The panel is passed on so that the loader can reach its options and labels; the tests
		// expect the source or target label to show the file name afterwards.
		myActivator.myNetwork.loadNetwork(FILE, extension, FILE_MEANING, this);
		updateView();
	}

	/**
	 * Searches the motif chosen in the motif combo; a custom motif is read and checked from MOTIF_FILE.
	 */
	public void search(File MOTIF_FILE) {
		String choice = (String) motifCombo.getSelectedItem();
		boolean custom = choice.equals("custom");
		// A custom motif is parsed in "FULL" mode from the file, the built-in ones in "SIMPLE"
		// mode.
		WebserviceTask_motifTypeParser parser = new WebserviceTask_motifTypeParser(MOTIF_FILE, myActivator,
				myActivator.myView, this, custom ? "FULL" : "SIMPLE");
		// Synchronous on purpose: the getters below are read right after, so the parse must have
		// finished.
		myActivator.synchronousTaskManager.execute(new TaskIterator(parser));
		// Any choice that is not custom, T0, T1, T2 or miRNA-T1 falls through to the miRNA-T2
		// motif.
		String[] motif = custom ? parser.getMotifCUSTOM() : choice.equals("T0") ? parser.getMotifT0()
				: choice.equals("T1") ? parser.getMotifT1() : choice.equals("T2") ? parser.getMotifT2()
				: choice.equals("miRNA-T1") ? parser.getMotifmiRNAT1() : parser.getMotifmiRNAT2();
		// Index 0 ("intronic") gives "INTRONIC"; the other item gives "INTRONICeINTERGENIC".
		String mirnaKind = mirnaKindCombo.getSelectedIndex() == 0 ? "INTRONIC" : "INTRONICeINTERGENIC";
		// Asynchronous; the observer receives the finish status, and on failure it shows a message
		// dialog.
		myActivator.dialogTaskManager.execute(new TaskIterator(new WebserviceTask_motifProcessing(myActivator,
				myActivator.myView, this, motif, mirnaKind)), myActivator.observer);
	}

	public void importPathway() {
		// The code is trimmed; the constructor does the import, and a code with no pathway leaves
		// the network unchanged.
		new NetworkReactome(reactomeCode.getText().trim(), myActivator, myActivator.myCyNet);
		updateView();
	}

	public void tfEnhanceSelected() {
		// The selected nodes are collected at click time, so changing the selection afterwards
		// does not affect this run.
		myActivator.dialogTaskManager.execute(new TaskIterator(new WebserviceTask_TFe(organismIDs.getPhilogeneticID(),
				getNodesWithValue("selected", true), myActivator, myActivator.myView)));
	}

	public Set<CyNode> getNodesWithValue(String colname, Object value) {
		return myActivator.myNetwork.getNodesWithValue(colname, value);
	}

	/**
	 * Removes the nodes of type TYPE that have no outgoing ("NO_OUTGOING") or no incoming
	 * ("NO_INCOMING") edge, with their edges.
	 */
	public void removeSomeNodes(String TYPE, String MODE) {
		// Any MODE other than "NO_OUTGOING" is treated as "NO_INCOMING".
		CyEdge.Type direction = MODE.equals("NO_OUTGOING") ? CyEdge.Type.OUTGOING : CyEdge.Type.INCOMING;
		// Nodes are gathered first and removed in one call afterwards rather than during the loop;
		// their edges go with them.
		List<CyNode> toRemove = new ArrayList<CyNode>();
		for (CyNode node : getNodesWithValue("TYPE", TYPE))
			if (myActivator.myCyNet.getAdjacentEdgeList(node, direction).isEmpty())
				toRemove.add(node);
		myActivator.myCyNet.removeNodes(toRemove);
	}

	/**
	 * Sets COLUMN to TO on every node whose COLUMN holds FROM.
	 */
	public void renameSomeNodes(String FROM, String TO, String COLUMN) {
		// Every match is changed; with TO equal to FROM nothing changes.
		for (CyNode node : getNodesWithValue(COLUMN, FROM))
			myActivator.myCyNet.getRow(node).set(COLUMN, TO);
	}

	public void updateView() {
		// The app's style is applied before the refresh so that new nodes and columns get its
		// mappings.
		myActivator.myInterface.getVs().apply(myActivator.myView);
		myActivator.myView.updateView();
	}

	public Component getComponent() {
		return this;
	}

	/**
	 * Docked on the west side under the title "PelleVo", with no icon.
	 */
	public CytoPanelName getCytoPanelName() {
		return CytoPanelName.WEST;
	}

	public String getTitle() {
		return "PelleVo";
	}

	public Icon getIcon() {
		return null;
	}
}
