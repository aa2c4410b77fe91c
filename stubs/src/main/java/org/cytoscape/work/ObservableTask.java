/* Stand-in for Cytoscape work.ObservableTask: only what the app calls. */
package org.cytoscape.work;

public interface ObservableTask extends Task {
	<R> R getResults(Class<? extends R> type);
}
