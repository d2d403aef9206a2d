// Stand-in for the host's InvDBUtil: inventory scan results; the stand-in host records no scans.
package com.adventnet.sym.server.inventory;

import com.adventnet.ds.query.Criteria;

import java.util.Hashtable;

public class InvDBUtil {

    /** No inventory scan is recorded: no results. */
    public static Hashtable getScanResult(Long customerId, Long loginId, Criteria criteria) {
        return new Hashtable();
    }
}
