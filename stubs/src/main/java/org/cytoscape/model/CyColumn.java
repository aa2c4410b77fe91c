/* Stand-in for Cytoscape model.CyColumn: only what the app calls. */
package org.cytoscape.model;

public interface CyColumn {
	String getName();

	Class<?> getType();

	Class<?> getListElementType();

	boolean isImmutable();
}
