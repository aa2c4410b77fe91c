/* Stand-in for Cytoscape work.TaskManager: only what the app calls. */
package org.cytoscape.work;

public interface TaskManager {
	void execute(TaskIterator iterator);

	void execute(TaskIterator iterator, TaskObserver observer);
}
