// Stand-in for the host's SelectQueryImpl: renders the query as SQL over JDBC.
package com.adventnet.ds.query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SelectQueryImpl implements SelectQuery {

    private final Table baseTable;
    private final List<Column> columns = new ArrayList<>();
    private final List<Join> joins = new ArrayList<>();
    private final List<SortColumn> sortColumns = new ArrayList<>();
    private Criteria criteria;
    private GroupByClause groupByClause;

    public SelectQueryImpl(Table baseTable) {
        this.baseTable = baseTable;
    }

    public void addSelectColumn(Column column) {
        columns.add(column);
    }

    public void addJoin(Join join) {
        joins.add(join);
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    public void addSortColumn(SortColumn sortColumn) {
        sortColumns.add(sortColumn);
    }

    public void setGroupByClause(GroupByClause groupByClause) {
        this.groupByClause = groupByClause;
    }

    /**
     * The selected columns with "*" expanded to the table's columns in the database (table null:
     * every table of the query), so that each result column is known by table.
     */
    public List<Column> resultColumns(Connection conn) throws SQLException {
        List<Column> result = new ArrayList<>();
        for (Column column : columns) {
            if (!"*".equals(column.getColumnName())) {
                result.add(column);
                continue;
            }
            List<String> tables = new ArrayList<>();
            if (column.getTableAlias() != null) {
                tables.add(column.getTableAlias());
            } else {
                tables.add(baseTable.getTableName());
                joins.forEach(join -> tables.add(join.getReferencedTable()));
            }
            for (String table : tables) {
                try (ResultSet rs = conn.getMetaData().getColumns(null, "public", table.toLowerCase(), null)) {
                    while (rs.next()) {
                        result.add(new Column(table, rs.getString("COLUMN_NAME")));
                    }
                }
            }
        }
        return result;
    }

    /** The statement for the given result columns, with the criteria values bound. */
    public PreparedStatement prepare(Connection conn, List<Column> resultColumns) throws SQLException {
        boolean distinct = columns.stream().anyMatch(Column::isDistinct);
        StringBuilder sql = new StringBuilder(distinct ? "SELECT DISTINCT " : "SELECT ");
        sql.append(resultColumns.stream().map(Column::toSql).collect(Collectors.joining(", ")));
        sql.append(" FROM ").append(baseTable.getTableName());
        joins.forEach(join -> sql.append(join.toSql()));
        if (criteria != null) {
            sql.append(" WHERE ").append(criteria.toSql());
        }
        if (groupByClause != null) {
            sql.append(" GROUP BY ").append(groupByClause.toSql());
        }
        if (!sortColumns.isEmpty()) {
            sql.append(" ORDER BY ").append(sortColumns.stream().map(SortColumn::toSql).collect(Collectors.joining(", ")));
        }
        PreparedStatement statement = conn.prepareStatement(sql.toString());
        if (criteria != null) {
            List<Object> values = criteria.getValues();
            for (int i = 0; i < values.size(); i++) {
                statement.setObject(i + 1, values.get(i));
            }
        }
        return statement;
    }
}
