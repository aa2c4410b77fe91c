/* Stand-in for Cytoscape view.layout.CyLayoutAlgorithm: only what the app calls. */
package org.cytoscape.view.layout;

import java.util.Collections;
import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;

public interface CyLayoutAlgorithm {
	Set<View<CyNode>> ALL_NODE_VIEWS = Collections.emptySet();

	Object createLayoutContext();

	TaskIterator createTaskIterator(CyNetworkView networkView, Object layoutContext, Set<View<CyNode>> nodesToLayOut,
			String layoutAttribute);
}
