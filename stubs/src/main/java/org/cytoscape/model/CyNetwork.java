/* Stand-in for Cytoscape model.CyNetwork: only what the app calls. */
package org.cytoscape.model;

import java.util.Collection;
import java.util.List;

public interface CyNetwork extends CyIdentifiable {
	String NAME = "name";
	String SELECTED = "selected";

	CyNode addNode();

	CyEdge addEdge(CyNode source, CyNode target, boolean directed);

	CyNode getNode(long suid);

	CyEdge getEdge(long suid);

	List<CyNode> getNodeList();

	List<CyEdge> getEdgeList();

	List<CyEdge> getAdjacentEdgeList(CyNode node, CyEdge.Type type);

	boolean removeNodes(Collection<CyNode> nodes);

	boolean removeEdges(Collection<CyEdge> edges);

	CyTable getDefaultNodeTable();

	CyTable getDefaultEdgeTable();

	CyRow getRow(CyIdentifiable entry);
}
