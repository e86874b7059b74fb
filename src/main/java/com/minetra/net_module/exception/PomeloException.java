/*
 * A checked exception that the protobuf encode and decode calls declare; each constructor hands
 * its message and cause straight to Exception.
 */
package com.minetra.net_module.exception;

public class PomeloException extends Exception {

    public PomeloException() {
        super();
    }

    public PomeloException(String msg) {
        super(msg);
    }

    public PomeloException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public PomeloException(Throwable cause) {
        super(cause);
    }

}
