/* Stand-in for Cytoscape work.SynchronousTaskManager: only what the app calls. */
package org.cytoscape.work;

public interface SynchronousTaskManager extends TaskManager {
}
