// Stand-in for the host's InvFileScanUtil: converts a byte count to gigabytes (1024^3 bytes).
package com.adventnet.sym.server.inventory;

public class InvFileScanUtil {

    public float convertBytesToGB(long bytes) {
        return (float) (bytes / (1024.0 * 1024.0 * 1024.0));
    }
}
