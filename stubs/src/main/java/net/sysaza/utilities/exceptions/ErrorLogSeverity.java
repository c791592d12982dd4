// Stand-in of the host platform, not the real one: how an error is logged.
package net.sysaza.utilities.exceptions;

public enum ErrorLogSeverity {
    TRACE
}
