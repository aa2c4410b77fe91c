/* Stand-in for Cytoscape work.TaskMonitor: only what the app calls. */
package org.cytoscape.work;

public interface TaskMonitor {
	void setTitle(String title);

	void setStatusMessage(String message);

	void setProgress(double progress);
}
