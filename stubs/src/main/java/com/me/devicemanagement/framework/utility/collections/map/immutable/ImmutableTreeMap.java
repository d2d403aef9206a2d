// Stand-in for the host's ImmutableTreeMap: a sorted map fixed at creation, open only to look-ups.
package com.me.devicemanagement.framework.utility.collections.map.immutable;

import java.util.Collections;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;
import java.util.TreeMap;

public final class ImmutableTreeMap<K, V> {

    private final NavigableMap<K, V> map;

    /** Takes a copy, so later changes to the given map do not show here. */
    public ImmutableTreeMap(SortedMap<K, V> entries) {
        this.map = Collections.unmodifiableNavigableMap(new TreeMap<>(entries));
    }

    /** The entry with the least key at or above the given one; null when there is none. */
    public Map.Entry<K, V> ceilingEntry(K key) {
        return map.ceilingEntry(key);
    }
}
