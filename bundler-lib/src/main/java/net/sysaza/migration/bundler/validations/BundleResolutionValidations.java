/*
 * Single hook for checking a resolution step. It receives the application metadata supplier, the
 * extraction header, one entry and the resolvers together, so an implementation can compare them;
 * NoOpResolutionValidator leaves it empty.
 */
package net.sysaza.migration.bundler.validations;

import java.util.List;

import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.operations.BundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.resolvers.Resolver;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface BundleResolutionValidations {

    void validateResolution(@NonNull BundleApplicationMetadataSupplier appSupplier,
            @NonNull BundleExtractionHeaderPojo def, @NonNull BundleExtractionEntriesPojo entry,
            @NonNull List<Resolver> resolutions);

}
