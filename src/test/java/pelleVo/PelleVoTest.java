package pelleVo;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.junit.jupiter.api.BeforeEach;

import stub.Host;
import stub.Tasks;

/** Starts the app in the host stand-in, as Cytoscape starts the bundle, before each test. */
abstract class PelleVoTest {

	CyActivator activator;
	MyCytoPanel panel;

	@BeforeEach
	void startApp() throws Exception {
		activator = (CyActivator) Host.start("pelleVo.CyActivator");
		panel = activator.myCytoPanel;
	}

	/** Loads one line as sources ("SOURCE_GENES") or targets ("TARGET_GENES"), as the panel's buttons do. */
	File load(String line, String meaning) throws Exception {
		File file = file(line + "\n");
		panel.load(file, meaning);
		return file;
	}

	/** A temporary file holding TEXT. */
	File file(String text) throws Exception {
		File file = File.createTempFile("input", ".txt");
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		return file;
	}

	void waitTasks() throws InterruptedException {
		((Tasks.Dialog) activator.dialogTaskManager).waitIdle();
	}

	String name(CyIdentifiable element) {
		return activator.myCyNet.getRow(element).get("name", String.class);
	}

	/** "name:TYPE" of every node. */
	Set<String> nodes() {
		Set<String> nodes = new TreeSet<>();
		for (CyNode node : activator.myCyNet.getNodeList())
			nodes.add(name(node) + ":" + activator.myCyNet.getRow(node).get("TYPE", String.class));
		return nodes;
	}

	/** "source -TYPE-> target" of every edge, by node names. */
	Set<String> edges() {
		Set<String> edges = new TreeSet<>();
		CyNetwork net = activator.myCyNet;
		for (CyEdge edge : net.getEdgeList())
			edges.add(name(edge.getSource()) + " -" + net.getRow(edge).get("TYPE", String.class) + "-> " + name(edge.getTarget()));
		return edges;
	}
}
