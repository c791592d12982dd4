/*
 * Extraction validator that checks nothing: both methods have empty bodies and return without
 * throwing. No manifest, resolver list or extracted entry is ever rejected by this class.
 */
package net.sysaza.migration.bundler.validations;

import java.util.List;

import net.sysaza.migration.bundler.bundlemanifest.BundleManifest;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.resolvers.Resolver;

import org.checkerframework.checker.nullness.qual.NonNull;

public class NoOpExtractionValidator implements BundleExtractionValidations {

    @Override
    public void validatePostExtraction(@NonNull BundleExtractionEntriesPojo entry) {
    }

    @Override
    public void validateBundleManifest(@NonNull BundleManifest manifest, List<Resolver> resolvers) {
    }

}
