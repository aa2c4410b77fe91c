/* Stand-in for Cytoscape view.presentation.property.LineTypeVisualProperty: only what the app calls. */
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.LineType;

public final class LineTypeVisualProperty {
	public static final LineType SOLID = () -> "Solid";
	public static final LineType DASH_DOT = () -> "Dash Dot";
}
