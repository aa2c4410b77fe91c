/*
 * Starts the PelleVo bundle: it fetches Cytoscape services into fields, registers a layout task
 * factory, builds one named network with its view, and wraps them in Network and
 * VisualInterfaceKEGG. Finally it registers MyCytoPanel and the menu action that shows it. Network
 * and MyCytoPanel are handed this activator, so they can reach the network, view and service
 * references through the getters below. The service fields are filled before either object is
 * constructed, so those getters already return the fetched references while their constructors
 * run.
 */
package pelleVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.xpath.XPathExpressionException;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyAction;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.event.CyEventHelper;
import org.cytoscape.io.read.CyNetworkReaderManager;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.session.CyNetworkNaming;
import org.cytoscape.task.NetworkViewTaskFactory;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.TaskManager;
import org.cytoscape.work.TaskObserver;
import org.cytoscape.work.TunableSetter;
import org.cytoscape.work.swing.DialogTaskManager;
import org.osgi.framework.BundleContext;

/**
 * Most fields are package-private and stay null until start assigns them.
 */
public class CyActivator extends AbstractCyActivator {

	CyNetwork myCyNet;
	Network myNetwork;//为myCyNet包装一个自定义的对象myNetwork
	CyNetworkView myView;
	VisualInterfaceKEGG myInterface;
	MyCytoPanel myCytoPanel;
	CyNetworkViewFactory cyNetworkViewFactoryServiceRef;
	CyNetworkViewManager cyNetworkViewManagerServiceRef;
	CyNetworkNaming cyNetworkNamingServiceRef;
	CyNetworkFactory cyNetworkFactoryServiceRef;
	CyNetworkManager cyNetworkManagerServiceRef;
	VisualMappingManager vmmServiceRef;
	VisualStyleFactory visualStyleFactoryServiceRef;
	VisualMappingFunctionFactory vmfFactoryC;
	VisualMappingFunctionFactory vmfFactoryD;
	VisualMappingFunctionFactory vmfFactoryP;
	CyEventHelper eventHelper;
	CyLayoutAlgorithmManager layoutManager;
	/**
	 * Built from the layout manager and published as a NetworkViewTaskFactory service in start.
	 */
	MyLayoutTask applyMyLayout;
	TunableSetter tunableSetter;
	TaskManager taskManager;
	TaskObserver observer;
	SynchronousTaskManager synchronousTaskManager;
	DialogTaskManager dialogTaskManager;
	CyNetworkReaderManager myCyNetReaderManager;
	CyApplicationManager cyApplicationManagerService;
    BundleContext bc;
    protected List<Map<String, String>> IntronicMirnaList = new ArrayList<Map<String, String>>();
	
	/**
	 * Runs when OSGi starts the bundle, and the order of steps matters because later steps use
	 * fields that earlier ones assign: the view needs myCyNet, and VisualInterfaceKEGG needs the
	 * view and the mapping factories.
	 */
	public void start(BundleContext bc) throws IOException, XPathExpressionException
	{
		
		 CySwingApplication cytoscapeDesktopService = getService(bc,CySwingApplication.class);
		cyApplicationManagerService = getService(bc, CyApplicationManager.class);
		eventHelper = getService(bc, CyEventHelper.class);
		this.bc=bc;
		
		
		/*---------获取相关接口服务--------*/
		cyNetworkNamingServiceRef = getService(bc, CyNetworkNaming.class);
		cyNetworkFactoryServiceRef = getService(bc, CyNetworkFactory.class);
		cyNetworkManagerServiceRef = getService(bc, CyNetworkManager.class);
		cyNetworkViewFactoryServiceRef = getService(bc, CyNetworkViewFactory.class);
		cyNetworkViewManagerServiceRef = getService(bc, CyNetworkViewManager.class);
		vmmServiceRef = getService(bc, VisualMappingManager.class);
		visualStyleFactoryServiceRef = getService(bc, VisualStyleFactory.class);
		// The filters pick the continuous, discrete and passthrough mapping function factories out
		// of the registered services, and all three are passed to VisualInterfaceKEGG.
		vmfFactoryC = getService(bc, VisualMappingFunctionFactory.class, "(mapping.type=continuous)");
		vmfFactoryD = getService(bc, VisualMappingFunctionFactory.class, "(mapping.type=discrete)");
		vmfFactoryP = getService(bc, VisualMappingFunctionFactory.class, "(mapping.type=passthrough)");
		layoutManager = getService(bc, CyLayoutAlgorithmManager.class);
		applyMyLayout = new MyLayoutTask(layoutManager);
		taskManager= getService(bc, TaskManager.class);
		observer = new myTaskObserver();
		synchronousTaskManager = getService(bc, SynchronousTaskManager.class);
		// Registering with empty Properties publishes the layout task to Cytoscape as a
		// network-view task factory.
		registerService(bc,applyMyLayout, NetworkViewTaskFactory.class,new Properties());
		dialogTaskManager = getService(bc, DialogTaskManager.class);
		myCyNetReaderManager = getService(bc, CyNetworkReaderManager.class);
		
		
		// One network is created each time the bundle starts. CyNetworkNaming suggests a title
		// that does not clash with existing network names, so "PelleVo" may come back
		// altered.
		myCyNet = cyNetworkFactoryServiceRef.createNetwork();//创建一个网络
		myCyNet.getRow(myCyNet).set(CyNetwork.NAME,cyNetworkNamingServiceRef.getSuggestedNetworkTitle("PelleVo"));
		if(myCyNet==null){
			return;
		}
		// The network is added to the manager before its view is built and registered in the next
		// steps.
		cyNetworkManagerServiceRef.addNetwork(myCyNet);//将已构造好的网络对象注册去网络管理器
		
		myNetwork = new Network(myCyNet,this);//为myCyNet包装一个自定义的对象myNetwork

		myView = cyNetworkViewFactoryServiceRef.createNetworkView(myCyNet);
		cyNetworkViewManagerServiceRef.addNetworkView(myView);
		// VisualInterfaceKEGG receives the same network and view created above, together with the
		// style and mapping services it needs.
		myInterface = new VisualInterfaceKEGG(myCyNet,cyNetworkViewFactoryServiceRef,cyNetworkViewManagerServiceRef
				,visualStyleFactoryServiceRef,vmfFactoryC,vmfFactoryD,vmfFactoryP,myView,vmmServiceRef);
				
	
		// The panel gets this activator, and the action gets both the desktop and the panel so it
		// can find and select the panel in the west CytoPanel.
		myCytoPanel = new MyCytoPanel(this);
		AddCytoPanelAction cytoPanelAction = new AddCytoPanelAction(cytoscapeDesktopService, myCytoPanel);
		
		// Publishing the panel as a CytoPanelComponent and the action as a CyAction is what places
		// them in the desktop and in the Apps menu.
		registerService(bc, myCytoPanel, CytoPanelComponent.class, new Properties());
		registerService(bc, cytoPanelAction, CyAction.class, new Properties());
		System.out.println("FineActivatorEdited");
	}

	/**
	 * These getters return the fields assigned in start and give null if called before start has
	 * run.
	 */
	public CyNetwork getMyCyNet() {
		return myCyNet;
	}

	public Network getMyNetwork() {
		return myNetwork;
	}

	public CyNetworkView getMyView() {
		return myView;
	}

	public CyNetworkViewFactory getCyNetworkViewFactoryServiceRef() {
		return cyNetworkViewFactoryServiceRef;
	}

	public CyNetworkViewManager getCyNetworkViewManagerServiceRef() {
		return cyNetworkViewManagerServiceRef;
	}

	public CyNetworkNaming getCyNetworkNamingServiceRef() {
		return cyNetworkNamingServiceRef;
	}

	public CyNetworkFactory getCyNetworkFactoryServiceRef() {
		return cyNetworkFactoryServiceRef;
	}

	public CyNetworkManager getCyNetworkManagerServiceRef() {
		return cyNetworkManagerServiceRef;
	}

	public VisualMappingManager getVmmServiceRef() {
		return vmmServiceRef;
	}

	public VisualStyleFactory getVisualStyleFactoryServiceRef() {
		return visualStyleFactoryServiceRef;
	}

	/**
	 * C, D and P match the continuous, discrete and passthrough filters used in start.
	 */
	public VisualMappingFunctionFactory getVmfFactoryC() {
		return vmfFactoryC;
	}

	public VisualMappingFunctionFactory getVmfFactoryD() {
		return vmfFactoryD;
	}

	public VisualMappingFunctionFactory getVmfFactoryP() {
		return vmfFactoryP;
	}
	
}
