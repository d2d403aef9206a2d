// Stand-in for the host's Mapz: builds an immutable sorted map by filling a fresh TreeMap once.
package com.me.devicemanagement.framework.utility.collections.map;

import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.me.devicemanagement.framework.utility.collections.map.immutable.ImmutableTreeMap;

public class Mapz {

    /** Makes a map with the supplier, lets the filler put the entries in, then freezes a copy. */
    public static <K, V> ImmutableTreeMap<K, V> createImmutableTreeMap(Supplier<TreeMap<K, V>> supplier, Consumer<TreeMap<K, V>> filler) {
        TreeMap<K, V> map = supplier.get();
        filler.accept(map);
        return new ImmutableTreeMap<>(map);
    }
}
