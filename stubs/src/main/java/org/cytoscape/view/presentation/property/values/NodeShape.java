/* Stand-in for Cytoscape view.presentation.property.values.NodeShape: only what the app calls. */
package org.cytoscape.view.presentation.property.values;

public interface NodeShape {
	String getDisplayName();
}
