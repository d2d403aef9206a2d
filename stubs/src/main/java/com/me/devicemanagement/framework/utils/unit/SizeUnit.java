// Stand-in for the host's SizeUnit: converts an amount in one data-size unit to gigabytes (1024-based).
package com.me.devicemanagement.framework.utils.unit;

public enum SizeUnit {
    BYTE(1L);

    private final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }

    public Size toGigabyte(long amount) {
        return new Size(amount * (double) bytes / (1024.0 * 1024.0 * 1024.0));
    }

    /** An amount converted to another unit. */
    public static final class Size {

        private final double value;

        Size(double value) {
            this.value = value;
        }

        /** The whole part of the amount. */
        public long toLong() {
            return (long) value;
        }

        public float toFloat() {
            return (float) value;
        }
    }
}
