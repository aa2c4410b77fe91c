/*
 * Creates a named visual style and lets a fixed sequence of hooks add mappings to it. It then
 * registers the style with the mapping manager, applies it to the given view and refreshes that
 * view. Every hook is empty here, so the style carries no mappings unless a subclass overrides
 * them.
 */
package pelleVo;

import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.VisualStyleFactory;

public class VisualInterface {

	VisualStyleFactory visualStyleFactoryServiceRef;
	VisualMappingFunctionFactory vmfFactoryC;
	VisualMappingFunctionFactory vmfFactoryD;
	VisualMappingFunctionFactory vmfFactoryP;

	VisualMappingManager vmmServiceRef;
	CyNetworkView myView;

	VisualStyle vs;

	public VisualInterface(VisualStyleFactory visualStyleFactoryServiceRef,
			VisualMappingFunctionFactory vmfFactoryC, VisualMappingFunctionFactory vmfFactoryD, VisualMappingFunctionFactory vmfFactoryP, CyNetworkView myView,VisualMappingManager vmmServiceRef)
	{
		this.visualStyleFactoryServiceRef=visualStyleFactoryServiceRef;
		this.vmfFactoryC=vmfFactoryC;
		this.vmfFactoryD=vmfFactoryD;
		this.vmfFactoryP=vmfFactoryP;
		this.myView=myView;
		this.vmmServiceRef=vmmServiceRef;
		vs  = this.visualStyleFactoryServiceRef.createVisualStyle("Regulatroy Motif Extractor");
		// The hooks run from the constructor, so a subclass override runs before that subclass's
		// own field initializers.
		setNodeLabel();
		setNodeShape();
		setNodeColor();
		
		setEdgeLabel();		
		setEdgeColor();
		setEdgeArrow();
		setEdgeLineType();
		// Registration comes after every hook so the manager receives the finished style.
		this.vmmServiceRef.addVisualStyle(vs);
		vs.apply(this.myView);
		this.myView.updateView();
	}
	
	protected void setNodeLabel(){
	}
		
	protected void setNodeShape(){

	}
	
	protected void setNodeColor(){
	}

	protected void setEdgeLabel(){
	}
	
	protected void setEdgeColor(){

	}
	
	protected void setEdgeArrow(){
	}
	
	protected void setEdgeLineType(){
	}
	
	
}
