// Stand-in for the host's Row: one table's columns of a result row.
package com.adventnet.persistence;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Row {

    private final String tableName;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Row(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void set(String columnName, Object value) {
        values.put(columnName.toLowerCase(), value);
    }

    /** The names of the row's columns, in lower case. */
    public Set<String> getColumnNames() {
        return values.keySet();
    }

    /** The column's value, the name matched ignoring case; null when absent. */
    public Object get(String columnName) {
        return values.get(columnName.toLowerCase());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Row && values.equals(((Row) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
