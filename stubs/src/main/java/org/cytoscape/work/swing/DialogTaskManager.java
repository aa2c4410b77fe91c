/* Stand-in for Cytoscape work.swing.DialogTaskManager: only what the app calls. */
package org.cytoscape.work.swing;

import org.cytoscape.work.TaskManager;

public interface DialogTaskManager extends TaskManager {
}
