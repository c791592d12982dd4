/*
 * Prepares a bundle manifest at creation time by copying the user's release, parsed from the zone
 * data, and the user's namespace onto it; nothing here rejects the manifest.
 */
package net.sysaza.migration.bundler.validations;

import net.sysaza.metadata.listlookups.Release;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifest;
import net.sysaza.nwcontext.NwContext;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Represents the validations associated with BundleCreation
 */
public class NwBundleCreationValidations implements BundleCreationValidations {

    private final NwContext user;

    public NwBundleCreationValidations(@NonNull NwContext user) {
        this.user = user;
    }

    /**
     * Stamps the bundle manifest with the user's release and namespace
     */
    @Override
    public void validateBundleManifest(@NonNull BundleManifest manifest) {
        // fromValue turns the raw release from the zone data into the Release enum stored on the
        // manifest.
        final Release userRelease = Release.fromValue(user.getZoneData().getRelease());
        manifest.setRelease(userRelease);
        manifest.setNameSpace(user.getNameSpace());
    }
}
