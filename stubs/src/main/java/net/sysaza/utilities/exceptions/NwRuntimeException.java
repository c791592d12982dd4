// Stand-in of the host platform, not the real one: the platform's unchecked exception, translated on demand.
package net.sysaza.utilities.exceptions;

import java.util.Locale;

public class NwRuntimeException extends RuntimeException {

    private final ErrorCodeBase errorCode;
    private final Object[] args;

    public NwRuntimeException(ErrorCodeBase errorCode, Object... args) {
        this(null, errorCode, args);
    }

    public NwRuntimeException(Throwable cause, ErrorCodeBase errorCode, Object... args) {
        super(NwExceptionUtils.translate(errorCode.getErrorType(), errorCode.getResourceBundleKey(), Locale.US, args),
                cause);
        this.errorCode = errorCode;
        this.args = args;
    }

    /** The code's text from the bundle named by its error type, with its args filled in. */
    public String getTranslatedMessage(Locale locale) {
        return NwExceptionUtils.translate(errorCode.getErrorType(), errorCode.getResourceBundleKey(), locale, args);
    }
}
