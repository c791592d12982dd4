// Stand-in of the host platform, not the real one: the platform's checked exception.
package net.sysaza.utilities.exceptions;

import java.util.Locale;

public class NwException extends Exception {

    private final ErrorCodeBase errorCode;
    private final Object[] originalArgs;

    public NwException(ErrorCodeBase errorCode, Object... args) {
        super(NwExceptionUtils.translate(errorCode.getErrorType(), errorCode.getResourceBundleKey(), Locale.US, args));
        this.errorCode = errorCode;
        this.originalArgs = args;
    }

    public ErrorCodeBase getErrorCode() {
        return errorCode;
    }

    public Object[] getOriginalArgs() {
        return originalArgs;
    }
}
