/* Stand-in for Cytoscape work.TaskIterator: only what the app calls. */
package org.cytoscape.work;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TaskIterator implements Iterator<Task> {
	private final List<Task> tasks;
	private int next;

	public TaskIterator(Task... tasks) {
		this.tasks = new ArrayList<>(Arrays.asList(tasks));
	}

	public void append(Task task) {
		tasks.add(task);
	}

	public boolean hasNext() {
		return next < tasks.size();
	}

	public Task next() {
		return tasks.get(next++);
	}
}
