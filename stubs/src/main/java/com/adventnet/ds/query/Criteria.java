// Stand-in for the host's Criteria: a WHERE condition whose values are bound as JDBC parameters.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Criteria {

    private final String sql;
    private final List<Object> values;

    public Criteria(Column column, Object value, int comparator) {
        this(column, value, comparator, true);
    }

    /** A case-insensitive criteria compares both sides lower-cased. */
    public Criteria(Column column, Object value, int comparator, boolean caseSensitive) {
        String left = caseSensitive ? column.toSql() : "LOWER(" + column.toSql() + ")";
        String parameter = caseSensitive ? "?" : "LOWER(?)";
        if (comparator == QueryConstants.IN || comparator == QueryConstants.NOT_IN) {
            this.values = value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.singletonList(value);
            boolean in = comparator == QueryConstants.IN;
            this.sql = values.isEmpty() ? (in ? "1=0" : "1=1")
                : left + (in ? " IN (" : " NOT IN (") + String.join(", ", Collections.nCopies(values.size(), parameter)) + ")";
            return;
        }
        this.values = Collections.singletonList(value);
        this.sql = left + " " + operator(comparator) + " " + parameter;
    }

    private Criteria(String sql, List<Object> values) {
        this.sql = sql;
        this.values = values;
    }

    private static String operator(int comparator) {
        switch (comparator) {
            case QueryConstants.EQUAL: return "=";
            case QueryConstants.NOT_EQUAL: return "<>";
            case QueryConstants.GREATER_THAN: return ">";
            case QueryConstants.LESS_EQUAL: return "<=";
            default: throw new IllegalArgumentException("Unsupported comparator " + comparator);
        }
    }

    public Criteria and(Criteria other) {
        return combine("AND", other);
    }

    public Criteria or(Criteria other) {
        return combine("OR", other);
    }

    private Criteria combine(String operator, Criteria other) {
        List<Object> all = new ArrayList<>(values);
        all.addAll(other.values);
        return new Criteria("(" + sql + ") " + operator + " (" + other.sql + ")", all);
    }

    public String toSql() {
        return sql;
    }

    /** The parameter values, in the order of the placeholders in toSql(). */
    public List<Object> getValues() {
        return values;
    }
}
