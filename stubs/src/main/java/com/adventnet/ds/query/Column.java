// Stand-in for the host's Column: a table column, "*" for all of them, or its COUNT.
package com.adventnet.ds.query;

public class Column {

    private final String tableAlias;
    private final String columnName;
    private boolean counted;
    private boolean distinct;

    public Column(String tableAlias, String columnName) {
        this.tableAlias = tableAlias;
        this.columnName = columnName;
    }

    public static Column getColumn(String tableAlias, String columnName) {
        return new Column(tableAlias, columnName);
    }

    /** The count of this column, read back as an Integer. */
    public Column count() {
        Column column = new Column(tableAlias, columnName);
        column.counted = true;
        return column;
    }

    /** Selecting this column makes the whole query SELECT DISTINCT. */
    public Column distinct() {
        Column column = new Column(tableAlias, columnName);
        column.distinct = true;
        return column;
    }

    public String getTableAlias() {
        return tableAlias;
    }

    public String getColumnName() {
        return columnName;
    }

    public boolean isDistinct() {
        return distinct;
    }

    /** The SQL expression; table and column names are unquoted, as in the schema. */
    public String toSql() {
        String name = tableAlias == null ? columnName : tableAlias + "." + columnName;
        return counted ? "CAST(COUNT(" + name + ") AS INTEGER)" : name;
    }
}
