// Stand-in for the host's ImmutablePropertiex: a copy of Properties made at creation, which nothing changes.
package com.me.devicemanagement.framework.utility.properties;

import java.util.Properties;

public class ImmutablePropertiex extends Properties {

    /** Copies the given properties, their defaults included. */
    public ImmutablePropertiex(Properties source) {
        for (String name : source.stringPropertyNames()) {
            put(name, source.getProperty(name));
        }
    }
}
