/* Stand-in for Cytoscape work.AbstractTask: only what the app calls. */
package org.cytoscape.work;

public abstract class AbstractTask implements Task {
	protected volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}
}
