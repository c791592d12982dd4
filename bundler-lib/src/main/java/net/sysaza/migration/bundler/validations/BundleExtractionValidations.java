/*
 * Extraction hooks: validateBundleManifest checks a manifest together with the list of resolvers,
 * and validatePostExtraction checks an extracted entry once extraction is done.
 */
package net.sysaza.migration.bundler.validations;

import java.util.List;

import net.sysaza.migration.bundler.bundlemanifest.BundleManifest;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.resolvers.Resolver;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface BundleExtractionValidations {

    void validateBundleManifest(@NonNull BundleManifest manifest, @NonNull List<Resolver> resolvers);

    void validatePostExtraction(@NonNull BundleExtractionEntriesPojo entry);

}
