// Stand-in for the host's WriteOnce: a value made by its supplier on the first get, then kept.
package com.me.devicemanagement.framework.utility.var;

import java.util.function.Supplier;

public final class WriteOnce<T> {

    private Supplier<T> supplier;
    private T value;

    public WriteOnce(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public synchronized T get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
