// Stand-in of the host platform, not the real one: the platform's own error codes.
package net.sysaza.utilities.exceptions;

public enum NwExceptionErrorCode implements ErrorCodeBase {
    DEFAULT;

    @Override
    public String getResourceBundleKey() {
        return "NW_ERROR";
    }

    /** No bundle of this name ships, so the code reads as its key and args. */
    @Override
    public String getErrorType() {
        return "nwexceptions";
    }

    @Override
    public ErrorLogSeverity getErrorLogSeverity() {
        return ErrorLogSeverity.TRACE;
    }
}
