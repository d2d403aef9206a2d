// Stand-in for the host's StartupUtil: whether the product runs as 64-bit, from the JVM's os.arch.
package com.me.devicemanagement.onpremise.start;

public class StartupUtil {

    /** True for a 64-bit architecture name such as amd64, x86_64, aarch64 or ppc64le. */
    public static boolean isDCProduct64bit() {
        String arch = System.getProperty("os.arch", "");
        return arch.contains("64") || arch.equals("s390x");
    }
}
