// Stand-in for the host's Propertiex: Properties loaded from a stream, which can be frozen into an ImmutablePropertiex.
package com.me.devicemanagement.framework.utility.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Propertiex extends Properties {

    public static Propertiex loadProps(InputStream in) throws IOException {
        Propertiex props = new Propertiex();
        props.load(in);
        return props;
    }

    /** A frozen copy of these properties. */
    public ImmutablePropertiex immutable() {
        return new ImmutablePropertiex(this);
    }
}
