/*
 * Carries bundle failures as an unchecked NwRuntimeException that holds either a BundleErrorCode
 * or a wrapped exception's code, together with message arguments. The varargs constructors turn
 * their arguments into strings through NwExceptionUtils before passing them up. The wrapping
 * constructor reuses the original exception's arguments as they are.
 */
package net.sysaza.migration.bundler.exceptions;

import java.io.IOException;
import java.util.Objects;

import net.sysaza.utilities.exceptions.NwException;
import net.sysaza.utilities.exceptions.NwExceptionErrorCode;
import net.sysaza.utilities.exceptions.NwExceptionUtils;
import net.sysaza.utilities.exceptions.NwRuntimeException;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public final class BundleRTException extends NwRuntimeException {
    /**
     * This constructor wraps the NwException into an
     * NwRuntimeException, keeping its error code and original args.
     *
     * @param ex NW exception to encapsulate inside BundleRTException.
     */
    public BundleRTException(@NonNull NwException ex) {
        // When the wrapped exception has no error code, NwExceptionErrorCode.DEFAULT is used
        // instead, so this exception always carries a code.
        super(
                ex,
                Objects.requireNonNullElseGet(
                        ex.getErrorCode(),
                        () -> NwExceptionErrorCode.DEFAULT
                ),
                ex.getOriginalArgs()
        );
    }

    public BundleRTException(
            @NonNull BundleErrorCode errorCode,
            @Nullable Object... args
    ) {
        super(errorCode, NwExceptionUtils.stringifyArgs(args));
    }

    /**
     * Java picks this overload over the Throwable form when the cause's static type is
     * IOException. Both forms pass the same values to the superclass.
     */
    public BundleRTException(
            @NonNull IOException ioEx,
            @NonNull BundleErrorCode errorCode,
            @Nullable Object... args
    ) {
        super(ioEx, errorCode, NwExceptionUtils.stringifyArgs(args));
    }

    public BundleRTException(
            @NonNull Throwable cause,
            @NonNull BundleErrorCode errorCode,
            @Nullable Object... args
    ) {
        super(cause, errorCode, NwExceptionUtils.stringifyArgs(args));
    }
}
