// Stand-in for the host's DataAccessException: a failed read of the database.
package com.adventnet.persistence;

public class DataAccessException extends Exception {

    public DataAccessException(Throwable cause) {
        super(cause);
    }
}
