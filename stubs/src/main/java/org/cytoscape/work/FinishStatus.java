/* Stand-in for Cytoscape work.FinishStatus: only what the app calls. */
package org.cytoscape.work;

public final class FinishStatus {
	public enum Type {
		SUCCEEDED, FAILED, CANCELLED
	}

	private final Type type;
	private final Exception exception;

	private FinishStatus(Type type, Exception exception) {
		this.type = type;
		this.exception = exception;
	}

	public static FinishStatus getSucceeded() {
		return new FinishStatus(Type.SUCCEEDED, null);
	}

	/**
	 * Unlike Cytoscape's, this takes only the exception, not the failing task.
	 */
	public static FinishStatus newFailed(Exception exception) {
		return new FinishStatus(Type.FAILED, exception);
	}

	public Type getType() {
		return type;
	}

	public Exception getException() {
		return exception;
	}
}
