/* Stand-in for Cytoscape view.presentation.property.ArrowShapeVisualProperty: only what the app calls. */
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.ArrowShape;

public final class ArrowShapeVisualProperty {
	public static final ArrowShape T = () -> "T";
	public static final ArrowShape ARROW = () -> "Arrow";
	public static final ArrowShape CIRCLE = () -> "Circle";
}
