/*
 * Lists informational message codes for bundle extraction, commit and conflict resolution. Each
 * code is a key looked up in the properties file named by BundleMessageCode.PROPERTIES_FILE, which
 * every constant returns as its message type.
 */
package net.sysaza.migration.bundler.exceptions;

import org.checkerframework.checker.nullness.qual.NonNull;

public enum BundleAPIMessageCode implements BundleMessageCode {
    ONE_OR_MORE_ENTRIES_NEED_ACTION("BUNDLE_EXTRACTION_MSG-0000"),
    BUNDLE_READY_FOR_IMPORT("BUNDLE_EXTRACTION_MSG-0001"),
    BUNDLE_COMMITTED("BUNDLE_COMMIT_MSG-0001"),
    OBJECT_ALREADY_EXISTS_IN_DB("BUNDLE_EXTRACTION_MSG-0010"),

    CONFLICTING_ENTRY_BY_NAME("BUNDLE_RESOLUTION_MSG-0011"),
    CONFLICTING_ENTRY_BY_RENAME("BUNDLE_RESOLUTION_MSG-0012");

    private final String value;

    BundleAPIMessageCode(@NonNull String value) {
        this.value = value;
    }

    @Override
    public @NonNull String getResourceBundleKey() {
        return this.value;
    }

    @Override
    public @NonNull String getMessageType() {
        return BundleMessageCode.PROPERTIES_FILE;
    }
}
