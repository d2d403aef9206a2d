// Stand-in for the host's QueryConstants: the comparators the code uses.
package com.adventnet.ds.query;

public interface QueryConstants {

    int EQUAL = 0;
    int NOT_EQUAL = 1;
    int GREATER_THAN = 5;
    int LESS_EQUAL = 6;
    int IN = 8;
    int NOT_IN = 9;
}
