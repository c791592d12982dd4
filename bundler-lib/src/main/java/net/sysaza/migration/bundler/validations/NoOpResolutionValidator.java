/*
 * Resolution validator that accepts every call. validateResolution ignores the metadata supplier,
 * header, entry and resolver list and returns without throwing, so using this class in place of a
 * real BundleResolutionValidations turns resolution checks off.
 */
package net.sysaza.migration.bundler.validations;

import java.util.List;

import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.operations.BundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.resolvers.Resolver;

import org.checkerframework.checker.nullness.qual.NonNull;

public class NoOpResolutionValidator implements BundleResolutionValidations{


    @Override
    public void validateResolution(@NonNull BundleApplicationMetadataSupplier appSupplier,
            @NonNull BundleExtractionHeaderPojo def, @NonNull BundleExtractionEntriesPojo entry,
            @NonNull List<Resolver> resolutions) {
    }
    
}
