/*
 * Builds and registers a visual style keyed on the columns the importer fills. Passthrough
 * mappings show NODELABEL as node labels and ACTIVATION as edge labels. Discrete mappings pick
 * node shape and fill, edge colour, arrow and line type from TYPE, and edge width from ALL_EDGE.
 * The constructor stores the factories and calls init, which creates the style, adds each mapping
 * and registers it. The style is not applied to a view here; callers reach it through getVs.
 */
package pelleVo;

import java.awt.Color;
import java.awt.Paint;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.presentation.property.ArrowShapeVisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.LineTypeVisualProperty;
import org.cytoscape.view.presentation.property.NodeShapeVisualProperty;
import org.cytoscape.view.presentation.property.values.ArrowShape;
import org.cytoscape.view.presentation.property.values.LineType;
import org.cytoscape.view.presentation.property.values.NodeShape;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;
import org.cytoscape.view.vizmap.mappings.PassthroughMapping;

/**
 * Class to create and initialize the Visual Style and Visual Mapping of the nodes and the edges
 */

public class VisualInterfaceKEGG {

	VisualStyleFactory visualStyleFactoryServiceRef;
	VisualMappingFunctionFactory vmfFactoryC;
	VisualMappingFunctionFactory vmfFactoryD;
	VisualMappingFunctionFactory vmfFactoryP;

	VisualMappingManager vmmServiceRef;
	CyNetworkViewFactory cyNetworkViewFactoryServiceRef;
	CyNetworkViewManager cyNetworkViewManagerServiceRef;

	CyNetworkView myView;
	CyNetwork myNet;
	VisualStyle vs;

	public VisualInterfaceKEGG(CyNetwork myNet,CyNetworkViewFactory cyNetworkViewFactoryServiceRef, CyNetworkViewManager cyNetworkViewManagerServiceRef,
			VisualStyleFactory visualStyleFactoryServiceRef,
			VisualMappingFunctionFactory vmfFactoryC, VisualMappingFunctionFactory vmfFactoryD, VisualMappingFunctionFactory vmfFactoryP, CyNetworkView myView,
			VisualMappingManager vmmServiceRef)
	{
		this.visualStyleFactoryServiceRef=visualStyleFactoryServiceRef;
		this.vmfFactoryC=vmfFactoryC;
		this.vmfFactoryD=vmfFactoryD;
		this.vmfFactoryP=vmfFactoryP;
		this.myView=myView;
		this.vmmServiceRef=vmmServiceRef;
		// init runs last because every setter reads vs and the factories assigned above.
		init();
	}

	protected void init(){

		// vs must exist before the setters, which all add their mapping to it.
		vs  = this.visualStyleFactoryServiceRef.createVisualStyle("PelleVo Visual Style");
		setNodeLabel();
		setNodeShape();
		setNodeColor();
		setEdgeLabel();
		setEdgeWidth();
		setEdgeColor();
		setEdgeArrow();
		setEdgeLineType();
		// The style is registered only after all eight mappings are attached.
		this.vmmServiceRef.addVisualStyle(vs);
		System.out.println("init");
	}

	protected void setNodeLabel(){

		String ctrAttrName1 = "NODELABEL";
		// A node shows its NODELABEL text unchanged.
		PassthroughMapping pMapping =(PassthroughMapping) this.vmfFactoryP.createVisualMappingFunction(ctrAttrName1, String.class, BasicVisualLexicon.NODE_LABEL);
		this.vs.addVisualMappingFunction(pMapping);
	}

	protected void setNodeShape(){

		// Keys are matched exactly against TYPE. A node that finalization marked 'gene' draws as a
		// hexagon, while 'UNDEFINED' has no entry and keeps the default shape.
		DiscreteMapping<String, NodeShape> dMapping = (DiscreteMapping<String, NodeShape>)this.vmfFactoryD.createVisualMappingFunction("TYPE", String.class, BasicVisualLexicon.NODE_SHAPE);
		dMapping.putMapValue("sourcegene", NodeShapeVisualProperty.RECTANGLE);
		dMapping.putMapValue("targetgene", NodeShapeVisualProperty.OCTAGON);
		dMapping.putMapValue("tf", NodeShapeVisualProperty.ROUND_RECTANGLE);
		dMapping.putMapValue("gene", NodeShapeVisualProperty.HEXAGON);
		dMapping.putMapValue("sourcemirna", NodeShapeVisualProperty.DIAMOND);
		dMapping.putMapValue("intragenicMirna", NodeShapeVisualProperty.DIAMOND);
		dMapping.putMapValue("intergenicMirna", NodeShapeVisualProperty.DIAMOND);
		dMapping.putMapValue("geneEND", NodeShapeVisualProperty.OCTAGON);
		
		this.vs.addVisualMappingFunction(dMapping);  
	}

	protected void setNodeColor(){

		// Uses the same TYPE keys as the shape mapping: 'sourcegene' and 'sourcemirna' share one
		// fill, and 'gene' nodes are filled RGB (255,153,204).
		DiscreteMapping<String, Paint> dMapping = (DiscreteMapping<String, Paint>)this.vmfFactoryD.createVisualMappingFunction("TYPE", String.class, BasicVisualLexicon.NODE_FILL_COLOR);
		dMapping.putMapValue("sourcegene", new Color(225,190,80));
		dMapping.putMapValue("sourcemirna", new Color(225,190,80));
		dMapping.putMapValue("targetgene", new Color(110,235,90));
		dMapping.putMapValue("tf", new Color(115,253,255));
		dMapping.putMapValue("gene", new Color(255, 153, 204));
		dMapping.putMapValue("intragenicMirna", new Color(255, 125, 121 ));
		dMapping.putMapValue("intergenicMirna", new Color(200, 125, 160 ));
		dMapping.putMapValue("geneEND", new Color(114,250,121));
		this.vs.addVisualMappingFunction(dMapping);

	}

	protected void setEdgeLabel(){
		String ctrAttrName1 = "ACTIVATION";
		// Edges show their ACTIVATION text, the raw interaction value finalization copies there.
		PassthroughMapping pMapping =(PassthroughMapping) this.vmfFactoryP.createVisualMappingFunction(ctrAttrName1, String.class, BasicVisualLexicon.EDGE_LABEL);
		this.vs.addVisualMappingFunction(pMapping);
	}

	protected void setEdgeColor(){

		// Keys are compared exactly and case-sensitively with the edge's TYPE; a value with no key
		// keeps the style's default stroke paint.
		DiscreteMapping<String, Paint> dMapping =(DiscreteMapping<String, Paint>) this.vmfFactoryD.createVisualMappingFunction("TYPE", String.class, BasicVisualLexicon.EDGE_STROKE_UNSELECTED_PAINT);
		dMapping.putMapValue("mirnaTarget", new Color(255,0,0));
		dMapping.putMapValue("Cotranscription", new Color(75,179,75));
		dMapping.putMapValue("Intergenic", new Color(75,179,75));
		dMapping.putMapValue("TFRegulation", new Color(50,50,50));
		this.vs.addVisualMappingFunction(dMapping);  

	}

	protected void setEdgeArrow(){
		DiscreteMapping<String, ArrowShape> dMapping =(DiscreteMapping<String, ArrowShape>) this.vmfFactoryD.createVisualMappingFunction("TYPE", String.class, BasicVisualLexicon.EDGE_TARGET_ARROW_SHAPE);
		// mirnaTarget edges end in a T bar, Cotranscription and Intergenic edges in an arrow, and
		// TFRegulation edges in a circle.
		dMapping.putMapValue("mirnaTarget", ArrowShapeVisualProperty.T);
		dMapping.putMapValue("Cotranscription", ArrowShapeVisualProperty.ARROW);
		dMapping.putMapValue("Intergenic", ArrowShapeVisualProperty.ARROW);
		dMapping.putMapValue("TFRegulation", ArrowShapeVisualProperty.CIRCLE);
		this.vs.addVisualMappingFunction(dMapping);  
	}

	protected void setEdgeLineType(){
		DiscreteMapping<String, LineType> dMapping =(DiscreteMapping<String, LineType>) this.vmfFactoryD.createVisualMappingFunction("TYPE", String.class, BasicVisualLexicon.EDGE_LINE_TYPE);
		dMapping.putMapValue("mirnaTarget", LineTypeVisualProperty.SOLID);
		dMapping.putMapValue("Cotranscription", LineTypeVisualProperty.SOLID);
		dMapping.putMapValue("TFRegulation", LineTypeVisualProperty.SOLID);
		// Intergenic is the only key drawn dash-dot; the other three are solid.
		dMapping.putMapValue("Intergenic", LineTypeVisualProperty.DASH_DOT);
		
		this.vs.addVisualMappingFunction(dMapping);  
	}

	protected void setEdgeWidth(){

		// Only the value '1' is mapped, so edges that finalization marked get width 3.0 and others
		// keep the default width.
		DiscreteMapping<String, Double> dMapping =(DiscreteMapping<String, Double>) this.vmfFactoryD.createVisualMappingFunction("ALL_EDGE", String.class, BasicVisualLexicon.EDGE_WIDTH);
			dMapping.putMapValue("1", 3.0);
		this.vs.addVisualMappingFunction(dMapping);
	}
	
	
	/**
	 * Returns the same style instance that init registered with the mapping manager.
	 */
	public VisualStyle getVs() {
		return this.vs;
	}
	
	
	
}
