/* Stand-in for Cytoscape's task managers: the synchronous one runs in the caller's thread, the dialog one
 * in a background thread, printing what the progress dialog would show. */
package stub;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.cytoscape.work.FinishStatus;
import org.cytoscape.work.ObservableTask;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.cytoscape.work.TaskObserver;
import org.cytoscape.work.swing.DialogTaskManager;

public class Tasks implements SynchronousTaskManager {
	private static final TaskMonitor MONITOR = new TaskMonitor() {
		public void setTitle(String title) {
			System.out.println("[task] " + title);
		}

		public void setStatusMessage(String message) {
			System.out.println("[status] " + message);
		}

		public void setProgress(double progress) {
			System.out.printf("[progress] %.0f%%%n", progress * 100);
		}
	};

	public void execute(TaskIterator iterator) {
		execute(iterator, null);
	}

	/** Runs the tasks in order; a task's exception is printed and ends the run. */
	public void execute(TaskIterator iterator, TaskObserver observer) {
		FinishStatus status = FinishStatus.getSucceeded();
		try {
			while (iterator.hasNext()) {
				Task task = iterator.next();
				task.run(MONITOR);
				if (observer != null && task instanceof ObservableTask)
					observer.taskFinished((ObservableTask) task);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = FinishStatus.newFailed(e);
		}
		if (observer != null)
			observer.allFinished(status);
	}

	public static class Dialog extends Tasks implements DialogTaskManager {
		private final ExecutorService thread = Executors.newSingleThreadExecutor(run -> {
			Thread t = new Thread(run, "task");
			t.setDaemon(true);
			return t;
		});
		private final AtomicInteger pending = new AtomicInteger();

		public void execute(TaskIterator iterator, TaskObserver observer) {
			pending.incrementAndGet();
			thread.execute(() -> {
				try {
					super.execute(iterator, observer);
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					pending.decrementAndGet();
				}
			});
		}

		/** Waits until every task handed to this manager, and those they handed on, has ended. */
		public void waitIdle() throws InterruptedException {
			while (pending.get() > 0)
				Thread.sleep(20);
		}
	}
}
