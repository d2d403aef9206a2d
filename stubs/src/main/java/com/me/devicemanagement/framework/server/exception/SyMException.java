// Stand-in for the host's SyMException: the checked failure of the host's server utilities.
package com.me.devicemanagement.framework.server.exception;

public class SyMException extends Exception {

    public SyMException(String message, Throwable cause) {
        super(message, cause);
    }
}
