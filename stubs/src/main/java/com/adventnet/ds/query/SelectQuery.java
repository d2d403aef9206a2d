// Stand-in for the host's SelectQuery: a SELECT built from columns, joins, criteria, grouping and order.
package com.adventnet.ds.query;

public interface SelectQuery {

    void addSelectColumn(Column column);

    void addJoin(Join join);

    void setCriteria(Criteria criteria);

    void addSortColumn(SortColumn sortColumn);

    void setGroupByClause(GroupByClause groupByClause);
}
