// Stand-in for the host's ImmutablePropertiex: Properties fixed at creation; every change is refused.
package com.me.devicemanagement.framework.utility.properties;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

public class ImmutablePropertiex extends Properties {

    /** Copies the given properties, their defaults included. */
    public ImmutablePropertiex(Properties source) {
        for (String name : source.stringPropertyNames()) {
            super.put(name, source.getProperty(name));
        }
    }

    private static UnsupportedOperationException refused() {
        return new UnsupportedOperationException("These properties are immutable");
    }

    @Override
    public synchronized Object put(Object key, Object value) {
        throw refused();
    }

    @Override
    public synchronized void putAll(Map<?, ?> t) {
        throw refused();
    }

    @Override
    public synchronized Object putIfAbsent(Object key, Object value) {
        throw refused();
    }

    @Override
    public synchronized Object remove(Object key) {
        throw refused();
    }

    @Override
    public synchronized boolean remove(Object key, Object value) {
        throw refused();
    }

    @Override
    public synchronized void clear() {
        throw refused();
    }

    @Override
    public synchronized Object replace(Object key, Object value) {
        throw refused();
    }

    @Override
    public synchronized boolean replace(Object key, Object oldValue, Object newValue) {
        throw refused();
    }

    @Override
    public synchronized void replaceAll(BiFunction<? super Object, ? super Object, ?> function) {
        throw refused();
    }

    @Override
    public synchronized Object compute(Object key, BiFunction<? super Object, ? super Object, ?> function) {
        throw refused();
    }

    @Override
    public synchronized Object computeIfAbsent(Object key, Function<? super Object, ?> function) {
        throw refused();
    }

    @Override
    public synchronized Object computeIfPresent(Object key, BiFunction<? super Object, ? super Object, ?> function) {
        throw refused();
    }

    @Override
    public synchronized Object merge(Object key, Object value, BiFunction<? super Object, ? super Object, ?> function) {
        throw refused();
    }

    @Override
    public Set<Object> keySet() {
        return Collections.unmodifiableSet(super.keySet());
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return Collections.unmodifiableSet(super.entrySet());
    }

    @Override
    public Collection<Object> values() {
        return Collections.unmodifiableCollection(super.values());
    }
}
