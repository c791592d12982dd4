/*
 * Creation validator whose manifest check has an empty body, so no manifest is ever rejected.
 */
package net.sysaza.migration.bundler.validations;

import net.sysaza.migration.bundler.bundlemanifest.BundleManifest;

import org.checkerframework.checker.nullness.qual.NonNull;

public class NoOpCreationValidator implements BundleCreationValidations {


    @Override
    public void validateBundleManifest(@NonNull BundleManifest manifest) {
    }
    
}
