/* Stand-in for Cytoscape view.presentation.property.values.LineType: only what the app calls. */
package org.cytoscape.view.presentation.property.values;

public interface LineType {
	String getDisplayName();
}
