/* Stand-in for Cytoscape model.CyRow: only what the app calls. */
package org.cytoscape.model;

import java.util.Map;

public interface CyRow {
	<T> T get(String column, Class<? extends T> type);

	void set(String column, Object value);

	Map<String, Object> getAllValues();

	CyTable getTable();
}
