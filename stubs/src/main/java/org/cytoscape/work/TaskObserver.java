/* Stand-in for Cytoscape work.TaskObserver: only what the app calls. */
package org.cytoscape.work;

public interface TaskObserver {
	void taskFinished(ObservableTask task);

	void allFinished(FinishStatus finishStatus);
}
