// Stand-in for the host's InvFileScanUtil: converts a byte count to gigabytes (1024^3 bytes).
package com.adventnet.sym.server.inventory;

import com.me.devicemanagement.framework.utils.unit.SizeUnit;

public class InvFileScanUtil {

    public float convertBytesToGB(long bytes) {
        return SizeUnit.BYTE.toGigabyte(bytes).toFloat();
    }
}
