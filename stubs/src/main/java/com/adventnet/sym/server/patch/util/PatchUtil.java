// Stand-in for the host's PatchUtil: patch scan results; the stand-in host records no scans.
package com.adventnet.sym.server.patch.util;

import java.util.Hashtable;

public class PatchUtil {

    private static final PatchUtil INSTANCE = new PatchUtil();

    public static PatchUtil getInstance() {
        return INSTANCE;
    }

    /** No patch scan is recorded: no results. */
    public Hashtable getScanResult(Long customerId, Long loginId) {
        return new Hashtable();
    }
}
