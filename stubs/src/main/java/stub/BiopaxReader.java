/* Stand-in for Cytoscape's BioPAX network reader: BioPAX Level 2 only, the parts this app reads. */
package stub;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cytoscape.io.read.CyNetworkReader;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.work.TaskMonitor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BiopaxReader implements CyNetworkReader {
	static final String BP = "http://www.biopax.org/release/biopax-level2.owl#";
	static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	static final Set<String> ENTITIES = Set.of("protein", "complex", "smallMolecule", "rna", "dna");
	static final Set<String> REACTIONS = Set.of("biochemicalReaction", "transport", "complexAssembly", "conversion");
	static final Set<String> CONTROLS = Set.of("control", "catalysis", "modulation");

	private final InputStream stream;
	private final Map<String, Element> byId = new HashMap<>();
	private final Map<Element, CyNode> nodes = new HashMap<>();
	private volatile boolean cancelled;
	private Net net;

	public BiopaxReader(InputStream stream) {
		this.stream = stream;
	}

	/** A node per declared physical entity, then an edge per reaction's left-right pair and per control. */
	public void run(TaskMonitor monitor) throws Exception {
		monitor.setTitle("Reading BioPAX Level 2");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		NodeList all = factory.newDocumentBuilder().parse(stream).getElementsByTagNameNS(BP, "*");
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < all.getLength(); i++) {
			Element e = (Element) all.item(i);
			elements.add(e);
			if (e.hasAttributeNS(RDF, "ID"))
				byId.put(e.getAttributeNS(RDF, "ID"), e);
		}
		net = new Net();
		for (String column : new String[] { "displayName", "BIOPAX_TYPE", "ID_UNIPROT" })
			net.getDefaultNodeTable().createColumn(column, String.class, true);
		for (Element e : elements) {
			String type = e.getLocalName(), id = e.getAttributeNS(RDF, "ID"), name = text(e, "NAME");
			if (type.equals("pathway") && name != null && net.getRow(net).get(CyNetwork.NAME, String.class) == null)
				net.getRow(net).set(CyNetwork.NAME, name);
			if (!ENTITIES.contains(type) || id.isEmpty())
				continue;
			CyNode node = net.addNode();
			nodes.put(e, node);
			CyRow row = net.getRow(node);
			String shortName = text(e, "SHORT-NAME");
			name = shortName != null ? shortName : name != null ? name : id;
			row.set(CyNetwork.NAME, name);
			row.set("displayName", name);
			row.set("BIOPAX_TYPE", Character.toUpperCase(type.charAt(0)) + type.substring(1));
			for (Element xref : refs(e, "XREF"))
				if (row.get("ID_UNIPROT", String.class) == null && xref.getLocalName().equals("unificationXref")
						&& "UniProt".equalsIgnoreCase(text(xref, "DB")))
					row.set("ID_UNIPROT", text(xref, "ID"));
		}
		for (Element e : elements) {
			if (cancelled)
				return;
			String type = e.getLocalName(), controlType = text(e, "CONTROL-TYPE");
			// Reactions become direct entity-to-entity edges here, whereas Cytoscape's BioPAX
			// reader by default makes each interaction a node of its own.
			if (REACTIONS.contains(type))
				for (CyNode left : entities(e, "LEFT"))
					for (CyNode right : entities(e, "RIGHT"))
						edge(left, right, Character.toUpperCase(type.charAt(0)) + type.substring(1));
			if (CONTROLS.contains(type))
				for (Element reaction : refs(e, "CONTROLLED"))
					for (CyNode controller : entities(e, "CONTROLLER"))
						for (CyNode right : entities(reaction, "RIGHT"))
							edge(controller, right, controlType == null ? "activation" : controlType.toLowerCase());
		}
		monitor.setStatusMessage(nodes.size() + " nodes, " + net.getEdgeList().size() + " edges");
		monitor.setProgress(1);
	}

	private void edge(CyNode source, CyNode target, String interaction) {
		net.getRow(net.addEdge(source, target, true)).set("interaction", interaction);
	}

	/** The BioPAX property elements named prop directly under e. */
	private static List<Element> properties(Element e, String prop) {
		List<Element> found = new ArrayList<>();
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element p && BP.equals(p.getNamespaceURI()) && prop.equals(p.getLocalName()))
				found.add(p);
		return found;
	}

	private static String text(Element e, String prop) {
		List<Element> found = properties(e, prop);
		return found.isEmpty() ? null : found.get(0).getTextContent().trim();
	}

	/** The elements the properties point to, by rdf:resource="#id" or inline; unknown ids are skipped. */
	private List<Element> refs(Element e, String prop) {
		List<Element> found = new ArrayList<>();
		for (Element p : properties(e, prop)) {
			String resource = p.getAttributeNS(RDF, "resource");
			Element target = resource.isEmpty() ? (Element) p.getElementsByTagNameNS("*", "*").item(0)
					: byId.get(resource.substring(resource.indexOf('#') + 1));
			if (target != null)
				found.add(target);
		}
		return found;
	}

	/** The nodes of the entities that the participants under the properties stand for. */
	private List<CyNode> entities(Element e, String prop) {
		List<CyNode> found = new ArrayList<>();
		for (Element participant : refs(e, prop))
			for (Element entity : refs(participant, "PHYSICAL-ENTITY"))
				if (nodes.containsKey(entity))
					found.add(nodes.get(entity));
		return found;
	}

	public void cancel() {
		cancelled = true;
	}

	public CyNetwork[] getNetworks() {
		return net == null ? null : new CyNetwork[] { net };
	}
}
