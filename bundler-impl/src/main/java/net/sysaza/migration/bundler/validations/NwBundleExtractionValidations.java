/*
 * Applies per-user checks around a bundle extraction. Before extraction the manifest must carry
 * the user's release, and a resolver mapping the manifest's namespace to the user's namespace is
 * appended. After extraction, an entry whose object already exists is marked invalid. Both methods
 * read the same stored user context.
 */
package net.sysaza.migration.bundler.validations;

import java.util.List;

import net.sysaza.metadata.listlookups.Release;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifest;
import net.sysaza.migration.bundler.exceptions.BundleAPIMessageCode;
import net.sysaza.migration.bundler.exceptions.BundleNwErrorCode;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.ExtractionStatusLL;
import net.sysaza.migration.bundler.operations.NwBundleObjectOps;
import net.sysaza.migration.bundler.resolvers.NameSpaceResolver;
import net.sysaza.migration.bundler.resolvers.Resolver;
import net.sysaza.nwcontext.NwContext;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Represents the validations associated with BundleExtraction
 */
public class NwBundleExtractionValidations implements BundleExtractionValidations {

    private final NwContext user;

    public NwBundleExtractionValidations(@NonNull NwContext user) {
        this.user = user;
    }

    /**
     * Checks the manifest release against the user's release and adds a namespace resolver
     */
    @Override
    public void validateBundleManifest(@NonNull BundleManifest manifest, @NonNull List<Resolver> resolvers) {
        final Release userRelease = Release.fromValue(user.getZoneData().getRelease());
        // Enum identity comparison; a mismatch throws with the manifest release and the user
        // release as arguments, before any resolver is added.
        if (userRelease != manifest.getRelease()) {
            throw new BundleRTException(BundleNwErrorCode.BUNDLE_NOT_IN_USER_RELEASE, manifest.getRelease(), userRelease);
        }
        // The caller's list is changed in place, so it must be mutable.
        resolvers.add(new NameSpaceResolver(manifest.getNameSpace(), user.getNameSpace()));
    }

    /**
     * Validates for post extraction like whether the object already exists in database
     */
    @Override
    public void validatePostExtraction(@NonNull BundleExtractionEntriesPojo entry) {
        // A non-null fetch means an object of this type and name already exists; the entry is
        // flagged and given a message in the user's locale instead of an exception being thrown.
        if (NwBundleObjectOps.fetch(user, entry.getObjectType(), entry.getObjectName()) != null) {
            entry.setStatus(ExtractionStatusLL.INVALID);
            entry.addStatusMessage(BundleAPIMessageCode.OBJECT_ALREADY_EXISTS_IN_DB.getMessage(user.getLocale()));
        }
    }
}
