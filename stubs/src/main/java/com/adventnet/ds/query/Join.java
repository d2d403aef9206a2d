// Stand-in for the host's Join: joins a table of the query to another on equal columns.
package com.adventnet.ds.query;

public class Join {

    public static final int INNER_JOIN = 2;
    public static final int LEFT_JOIN = 1;

    private final String baseTable;
    private final String referencedTable;
    private final String[] baseColumns;
    private final String[] referencedColumns;
    private final int joinType;

    public Join(String baseTable, String referencedTable, String[] baseColumns, String[] referencedColumns, int joinType) {
        this.baseTable = baseTable;
        this.referencedTable = referencedTable;
        this.baseColumns = baseColumns;
        this.referencedColumns = referencedColumns;
        this.joinType = joinType;
    }

    public String getReferencedTable() {
        return referencedTable;
    }

    public String toSql() {
        StringBuilder on = new StringBuilder();
        for (int i = 0; i < baseColumns.length; i++) {
            on.append(i == 0 ? "" : " AND ").append(baseTable).append('.').append(baseColumns[i])
                .append(" = ").append(referencedTable).append('.').append(referencedColumns[i]);
        }
        return (joinType == LEFT_JOIN ? " LEFT JOIN " : " INNER JOIN ") + referencedTable + " ON " + on;
    }
}
