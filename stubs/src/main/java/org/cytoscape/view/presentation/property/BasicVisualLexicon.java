/* Stand-in for Cytoscape view.presentation.property.BasicVisualLexicon: only what the app calls. */
package org.cytoscape.view.presentation.property;

import java.awt.Paint;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.values.ArrowShape;
import org.cytoscape.view.presentation.property.values.LineType;
import org.cytoscape.view.presentation.property.values.NodeShape;

/**
 * Each property here holds only an id and a target type, whereas Cytoscape's also carry a default
 * value and a range of allowed values.
 */
public final class BasicVisualLexicon {
	public static final VisualProperty<String> NODE_LABEL = new VisualProperty<>("NODE_LABEL", CyNode.class);
	public static final VisualProperty<NodeShape> NODE_SHAPE = new VisualProperty<>("NODE_SHAPE", CyNode.class);
	public static final VisualProperty<Paint> NODE_FILL_COLOR = new VisualProperty<>("NODE_FILL_COLOR", CyNode.class);
	public static final VisualProperty<Double> NODE_X_LOCATION = new VisualProperty<>("NODE_X_LOCATION", CyNode.class);
	public static final VisualProperty<Double> NODE_Y_LOCATION = new VisualProperty<>("NODE_Y_LOCATION", CyNode.class);
	public static final VisualProperty<String> EDGE_LABEL = new VisualProperty<>("EDGE_LABEL", CyEdge.class);
	public static final VisualProperty<Paint> EDGE_STROKE_UNSELECTED_PAINT = new VisualProperty<>("EDGE_STROKE_UNSELECTED_PAINT", CyEdge.class);
	public static final VisualProperty<ArrowShape> EDGE_TARGET_ARROW_SHAPE = new VisualProperty<>("EDGE_TARGET_ARROW_SHAPE", CyEdge.class);
	public static final VisualProperty<LineType> EDGE_LINE_TYPE = new VisualProperty<>("EDGE_LINE_TYPE", CyEdge.class);
	public static final VisualProperty<Double> EDGE_WIDTH = new VisualProperty<>("EDGE_WIDTH", CyEdge.class);
}
