/* Stand-in for Cytoscape's CyTable, CyRow and CyColumn implementations: a table of rows keyed by SUID. */
package stub;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;

/**
 * Keeps rows by primary key, creates a row on its first getRow, and checks each set value against
 * its column's type.
 */
public class Table implements CyTable {
	private final Map<String, Column> columns = new LinkedHashMap<>();
	private final Map<Object, Row> rows = new LinkedHashMap<>();

	/** Primary key "SUID" and "name", then the given String or Boolean columns ("selected"). */
	Table(String... more) {
		createColumn("SUID", Long.class, true);
		createColumn("name", String.class, true);
		for (String column : more)
			createColumn(column, column.equals("selected") ? Boolean.class : String.class, true);
	}

	public <T> void createColumn(String name, Class<? extends T> type, boolean immutable) {
		if (columns.containsKey(name))
			throw new IllegalArgumentException("column already exists: " + name);
		columns.put(name, new Column(name, type, null, immutable));
	}

	public <T> void createListColumn(String name, Class<T> elementType, boolean immutable) {
		if (columns.containsKey(name))
			throw new IllegalArgumentException("column already exists: " + name);
		columns.put(name, new Column(name, List.class, elementType, immutable));
	}

	public CyColumn getColumn(String name) {
		return columns.get(name);
	}

	public Collection<CyColumn> getColumns() {
		return new ArrayList<>(columns.values());
	}

	public CyColumn getPrimaryKey() {
		return columns.get("SUID");
	}

	public void deleteColumn(String name) {
		// The immutable flag is never checked, so even SUID and name can be deleted, which
		// Cytoscape refuses for immutable columns.
		if (columns.remove(name) != null)
			for (Row row : rows.values())
				row.values.remove(name);
	}

	public synchronized CyRow getRow(Object primaryKey) {
		return rows.computeIfAbsent(primaryKey, Row::new);
	}

	synchronized void removeRow(Object primaryKey) {
		rows.remove(primaryKey);
	}

	public synchronized List<CyRow> getAllRows() {
		return new ArrayList<>(rows.values());
	}

	public synchronized Collection<CyRow> getMatchingRows(String column, Object value) {
		List<CyRow> matching = new ArrayList<>();
		for (Row row : rows.values())
			if (Objects.equals(row.values.get(column), value))
				matching.add(row);
		return matching;
	}

	class Row implements CyRow {
		final Map<String, Object> values = new HashMap<>();

		Row(Object key) {
			values.put("SUID", key);
		}

		public <T> T get(String column, Class<? extends T> type) {
			return type.cast(values.get(column));
		}

		public void set(String column, Object value) {
			Column col = columns.get(column);
			if (col == null)
				throw new IllegalArgumentException("no column " + column);
			if (value != null && !col.type.isInstance(value))
				throw new IllegalArgumentException("column " + column + " holds " + col.type.getSimpleName());
			values.put(column, value);
		}

		public Map<String, Object> getAllValues() {
			Map<String, Object> all = new HashMap<>();
			for (String column : columns.keySet())
				all.put(column, values.get(column));
			return all;
		}

		public CyTable getTable() {
			return Table.this;
		}
	}

	static class Column implements CyColumn {
		final String name;
		final Class<?> type;
		final Class<?> elementType;
		final boolean immutable;

		Column(String name, Class<?> type, Class<?> elementType, boolean immutable) {
			this.name = name;
			this.type = type;
			this.elementType = elementType;
			this.immutable = immutable;
		}

		public String getName() {
			return name;
		}

		public Class<?> getType() {
			return type;
		}

		public Class<?> getListElementType() {
			return elementType;
		}

		public boolean isImmutable() {
			return immutable;
		}
	}
}
