/* Stand-in for Cytoscape view.presentation.property.values.ArrowShape: only what the app calls. */
package org.cytoscape.view.presentation.property.values;

public interface ArrowShape {
	String getDisplayName();
}
