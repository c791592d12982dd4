// Stand-in of the host platform, not the real one: an error code whose text lives in a resource bundle.
package net.sysaza.utilities.exceptions;

public interface ErrorCodeBase {

    String getResourceBundleKey();

    /** Name of the resource bundle holding the code's text. */
    String getErrorType();

    ErrorLogSeverity getErrorLogSeverity();
}
