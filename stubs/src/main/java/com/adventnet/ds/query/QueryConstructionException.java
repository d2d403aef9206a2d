// Stand-in for the host's QueryConstructionException: a query that cannot be turned into SQL.
package com.adventnet.ds.query;

public class QueryConstructionException extends Exception {
}
