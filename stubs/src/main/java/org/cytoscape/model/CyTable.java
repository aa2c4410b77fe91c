/* Stand-in for Cytoscape model.CyTable: only what the app calls. */
package org.cytoscape.model;

import java.util.Collection;
import java.util.List;

public interface CyTable {
	<T> void createColumn(String name, Class<? extends T> type, boolean immutable);

	<T> void createListColumn(String name, Class<T> elementType, boolean immutable);

	CyColumn getColumn(String name);

	Collection<CyColumn> getColumns();

	CyColumn getPrimaryKey();

	void deleteColumn(String name);

	CyRow getRow(Object primaryKey);

	List<CyRow> getAllRows();

	Collection<CyRow> getMatchingRows(String column, Object value);
}
