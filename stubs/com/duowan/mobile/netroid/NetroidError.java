// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid.NetroidError): the error given to Listener.onError.
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {

    /** HTTP status code of the response, or -1 when no response was received. */
    public final int statusCode;

    public NetroidError(String message) {
        this(message, -1, null);
    }

    public NetroidError(Throwable cause) {
        this(String.valueOf(cause), -1, cause);
    }

    public NetroidError(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
