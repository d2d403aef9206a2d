// Stand-in for the host's DataObject: the rows of a read, grouped by table (names ignoring case).
package com.adventnet.persistence;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DataObject {

    private final Map<String, Set<Row>> rowsByTable = new LinkedHashMap<>();

    /** Adds the row under its table; a row equal to one already there is kept once. */
    public void addRow(Row row) {
        rowsByTable.computeIfAbsent(row.getTableName().toLowerCase(), table -> new LinkedHashSet<>()).add(row);
    }

    public boolean containsTable(String tableName) {
        return rowsByTable.containsKey(tableName.toLowerCase());
    }

    public Row getFirstRow(String tableName) {
        Iterator<Row> rows = getRows(tableName);
        return rows.hasNext() ? rows.next() : null;
    }

    public Row getRow(String tableName) {
        return getFirstRow(tableName);
    }

    public Iterator getRows(String tableName) {
        return rowsByTable.getOrDefault(tableName.toLowerCase(), Collections.emptySet()).iterator();
    }

    public boolean isEmpty() {
        return rowsByTable.isEmpty();
    }

    /** The number of rows of the table, -1 when it has none. */
    public int size(String tableName) {
        Set<Row> rows = rowsByTable.get(tableName.toLowerCase());
        return rows == null ? -1 : rows.size();
    }
}
