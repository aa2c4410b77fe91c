/* Stand-in for Cytoscape's CyNetwork, CyNode and CyEdge implementations: directed edges, default tables. */
package stub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;

/**
 * Keeps nodes and edges in insertion order, each with a row in its node or edge table, and draws
 * network, node and edge SUIDs from one shared counter.
 */
public class Net implements CyNetwork {
	private static final AtomicLong SUIDS = new AtomicLong(1);

	private final Long suid = SUIDS.getAndIncrement();
	private final Table networkTable = new Table();
	private final Table nodeTable = new Table("selected");
	private final Table edgeTable = new Table("interaction", "selected");
	private final Map<Long, CyNode> nodes = new LinkedHashMap<>();
	private final Map<Long, CyEdge> edges = new LinkedHashMap<>();

	public Long getSUID() {
		return suid;
	}

	public synchronized CyNode addNode() {
		Node node = new Node();
		nodes.put(node.suid, node);
		nodeTable.getRow(node.suid).set(SELECTED, false);
		return node;
	}

	public synchronized CyEdge addEdge(CyNode source, CyNode target, boolean directed) {
		if (nodes.get(source.getSUID()) != source || nodes.get(target.getSUID()) != target)
			throw new IllegalArgumentException("edge ends must be nodes of this network");
		Edge edge = new Edge(source, target, directed);
		edges.put(edge.suid, edge);
		edgeTable.getRow(edge.suid).set(SELECTED, false);
		return edge;
	}

	public synchronized CyNode getNode(long suid) {
		return nodes.get(suid);
	}

	public synchronized CyEdge getEdge(long suid) {
		return edges.get(suid);
	}

	public synchronized List<CyNode> getNodeList() {
		return new ArrayList<>(nodes.values());
	}

	public synchronized List<CyEdge> getEdgeList() {
		return new ArrayList<>(edges.values());
	}

	/**
	 * The edge's directed flag is never checked, so DIRECTED and UNDIRECTED return the same edges
	 * as ANY, unlike Cytoscape, which filters on directedness.
	 */
	public synchronized List<CyEdge> getAdjacentEdgeList(CyNode node, CyEdge.Type type) {
		List<CyEdge> adjacent = new ArrayList<>();
		for (CyEdge edge : edges.values())
			if ((type != CyEdge.Type.INCOMING && edge.getSource() == node)
					|| (type != CyEdge.Type.OUTGOING && edge.getTarget() == node))
				adjacent.add(edge);
		return adjacent;
	}

	/** Removes the nodes with their edges and their rows. */
	public synchronized boolean removeNodes(Collection<CyNode> toRemove) {
		boolean changed = false;
		for (CyNode node : toRemove)
			if (nodes.remove(node.getSUID()) != null) {
				removeEdges(getAdjacentEdgeList(node, CyEdge.Type.ANY));
				nodeTable.removeRow(node.getSUID());
				changed = true;
			}
		return changed;
	}

	public synchronized boolean removeEdges(Collection<CyEdge> toRemove) {
		boolean changed = false;
		for (CyEdge edge : toRemove)
			if (edges.remove(edge.getSUID()) != null) {
				edgeTable.removeRow(edge.getSUID());
				changed = true;
			}
		return changed;
	}

	public CyTable getDefaultNodeTable() {
		return nodeTable;
	}

	public CyTable getDefaultEdgeTable() {
		return edgeTable;
	}

	public CyRow getRow(CyIdentifiable entry) {
		Table table = entry instanceof CyNode ? nodeTable : entry instanceof CyEdge ? edgeTable : networkTable;
		return table.getRow(entry.getSUID());
	}

	static class Node implements CyNode {
		final Long suid = SUIDS.getAndIncrement();

		public Long getSUID() {
			return suid;
		}

		public String toString() {
			return "node " + suid;
		}
	}

	static class Edge implements CyEdge {
		final Long suid = SUIDS.getAndIncrement();
		final CyNode source;
		final CyNode target;
		final boolean directed;

		Edge(CyNode source, CyNode target, boolean directed) {
			this.source = source;
			this.target = target;
			this.directed = directed;
		}

		public Long getSUID() {
			return suid;
		}

		public CyNode getSource() {
			return source;
		}

		public CyNode getTarget() {
			return target;
		}

		public boolean isDirected() {
			return directed;
		}

		public String toString() {
			return "edge " + suid;
		}
	}
}
