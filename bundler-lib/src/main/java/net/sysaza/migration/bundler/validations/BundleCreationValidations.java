/*
 * Contract for checking a BundleManifest when a bundle is created; NoOpCreationValidator does
 * nothing.
 */
package net.sysaza.migration.bundler.validations;

import net.sysaza.migration.bundler.bundlemanifest.BundleManifest;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface BundleCreationValidations {

    void validateBundleManifest(@NonNull BundleManifest manifest);
}
