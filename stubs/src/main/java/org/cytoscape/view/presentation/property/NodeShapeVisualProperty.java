/* Stand-in for Cytoscape view.presentation.property.NodeShapeVisualProperty: only what the app calls. */
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.NodeShape;

/**
 * Unlike Cytoscape's shapes, these have no serializable string.
 */
public final class NodeShapeVisualProperty {
	public static final NodeShape RECTANGLE = () -> "Rectangle";
	public static final NodeShape ROUND_RECTANGLE = () -> "Round Rectangle";
	public static final NodeShape OCTAGON = () -> "Octagon";
	public static final NodeShape HEXAGON = () -> "Hexagon";
	public static final NodeShape DIAMOND = () -> "Diamond";
}
