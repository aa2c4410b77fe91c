/* Stand-in for Cytoscape work.Task: only what the app calls. */
package org.cytoscape.work;

public interface Task {
	void run(TaskMonitor taskMonitor) throws Exception;

	void cancel();
}
