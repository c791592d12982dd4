/*
 * Lists the bundle library's error codes, each mapped to a key in the resource bundle named by
 * BundleErrorCode.BUNDLE_NAME, which every constant returns as its error type. All constants
 * report TRACE severity, so the log level never depends on which error is raised.
 */
package net.sysaza.migration.bundler.exceptions;

import java.util.Objects;

import net.sysaza.utilities.exceptions.ErrorLogSeverity;

import org.checkerframework.checker.nullness.qual.NonNull;

public enum BundleAPIErrorCode implements BundleErrorCode {
    IO_FILE_READ_WRITE_ERROR("BUNDLE_ERR-0001"),

    // BUNDLE_CREATION ERROR RESOURCE_KEYS
    BUNDLE_FILE_DOES_NOT_EXIST("BUNDLE_CREATION_ERR-0001"),
    OBJECT_CANNOT_BE_FOUND("BUNDLE_CREATION_ERR-0003"),

    // BUNDLE EXTRACTION ERROR RESOURCE_KEYS
    BUNDLE_ALREADY_IMPORTED("BUNDLE_EXTRACTION_ERR-0001"),
    MISSING_ATTACHED_BUNDLE("BUNDLE_EXTRACTION_ERR-0002"),
    TOO_MANY_ATTACHED_BUNDLES("BUNDLE_EXTRACTION_ERR-0003"),
    INVALID_BUNDLE_MISSING_MANIFEST("BUNDLE_EXTRACTION_ERR-0010"),
    INVALID_BUNDLE_MISSING_ENTRY("BUNDLE_EXTRACTION_ERR-0011"),
    //END OF BUNDLE EXTRACTION

    //BUNDLE COMMIT ERROR CODES
    CANNOT_COMMIT_INVALID_BUNDLE("BUNDLE_COMMIT_ERR-0001"),

    INVALID_OBJECT_NAME("BUNDLE_METADATA_ERR-0001"),
    /**
     * The lone semicolon ends the constant list so that fields and methods can follow; new codes
     * go above it.
     */
    ;

    private final String code;

    BundleAPIErrorCode(@NonNull String code) {
        // A null key is rejected while the enum initializes, so the class fails to load instead of
        // failing later during a message lookup.
        this.code = Objects.requireNonNull(code, "Code must not be null");
    }

    @Override
    public @NonNull String getResourceBundleKey() {
        return this.code;
    }

    @Override
    public String getErrorType() {
        return BUNDLE_NAME;
    }

    @Override
    public ErrorLogSeverity getErrorLogSeverity() {
        return ErrorLogSeverity.TRACE;
    }

}
