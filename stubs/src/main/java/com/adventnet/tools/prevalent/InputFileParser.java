// Stand-in for the host's InputFileParser: the licence file reader; the stand-in host reads no licence, so it fails.
package com.adventnet.tools.prevalent;

import java.io.IOException;

public class InputFileParser {

    public InputFileParser(String licenseFilePath) throws IOException {
        throw new IOException("The stand-in host holds no licence and reads none: " + licenseFilePath);
    }

    public DataClass getDataClass() {
        return null;
    }
}
