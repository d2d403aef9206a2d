// Stand-in for the host's DataClass: the parsed licence data; the stand-in host has none.
package com.adventnet.tools.prevalent;

public class DataClass {

    /** The licence details of one id. */
    public interface Details {
        String getProductVersion();
    }

    /** No licence: no details for any id. */
    public Details getDetails(String id) {
        return null;
    }
}
