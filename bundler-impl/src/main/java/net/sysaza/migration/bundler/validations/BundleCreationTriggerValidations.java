/*
 * Rejects bundle creation when the user context is the base tenant by throwing a
 * BundleRTException, from a static-only class whose constructor throws to stop instantiation.
 */
package net.sysaza.migration.bundler.validations;

import net.sysaza.context.NwBasicContext;
import net.sysaza.migration.bundler.exceptions.BundleNwErrorCode;
import net.sysaza.migration.bundler.exceptions.BundleRTException;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Represents the collection of trigger validations related to
 * bundle creation
 */
public class BundleCreationTriggerValidations {

    private BundleCreationTriggerValidations() {
        throw new AssertionError("Cannot be instantiated");
    }

    /**
     * Returns normally unless the context reports a base tenant.
     */
    public static void validatePreUpdate(@NonNull NwBasicContext user) {
        if (user.isBaseTenant()) {
            throw new BundleRTException(BundleNwErrorCode.CANNOT_CREATE_BUNDLE_IN_BASE_TENANT);
        }
    }
}
