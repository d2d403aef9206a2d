// Stand-in for the host's GroupByClause: the GROUP BY columns.
package com.adventnet.ds.query;

import java.util.List;
import java.util.stream.Collectors;

public class GroupByClause {

    private final List<Column> columns;

    public GroupByClause(List columns) {
        this.columns = columns;
    }

    public String toSql() {
        return columns.stream().map(Column::toSql).collect(Collectors.joining(", "));
    }
}
