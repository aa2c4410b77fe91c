/* Stand-in for Cytoscape model.CyEdge: only what the app calls. */
package org.cytoscape.model;

public interface CyEdge extends CyIdentifiable {
	enum Type {
		INCOMING, OUTGOING, ANY
	}

	CyNode getSource();

	CyNode getTarget();

	boolean isDirected();
}
