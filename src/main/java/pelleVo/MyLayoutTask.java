/*
 * Wraps Cytoscape's default layout as a network view task factory: each call asks the manager for
 * the current default layout and builds its tasks over all node views, with a fresh default
 * context and no layout attribute.
 */
package pelleVo;

import org.cytoscape.task.AbstractNetworkViewTaskFactory;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.work.TaskIterator;

/**
 * Lays out every node of a view with Cytoscape's default layout.
 */
public class MyLayoutTask extends AbstractNetworkViewTaskFactory {

	private CyLayoutAlgorithmManager layoutManager;

	public MyLayoutTask(CyLayoutAlgorithmManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	public TaskIterator createTaskIterator(CyNetworkView networkView) {
		// Looked up on every call, so a default changed in Cytoscape applies to the next run.
		CyLayoutAlgorithm layout = layoutManager.getDefaultLayout();
		return layout.createTaskIterator(networkView, layout.createLayoutContext(), CyLayoutAlgorithm.ALL_NODE_VIEWS, null);
	}
}
