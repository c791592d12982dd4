/*
 * Declares the three entry points that start each bundle lifecycle phase. Creation turns a header
 * and a creation entry into a BundleEntry. Extraction rebuilds an extraction entry from a
 * BundleEntry, using a function that reads documents by manifest path. Commit yields a
 * BundleCommitTransaction, the type that commit augmentations receive. BundleLifecycleArbiter
 * forwards each of these calls here unchanged.
 */
package net.sysaza.migration.bundler.lifecycle;

import java.util.function.Function;

import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifestPath;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * This interface is used to order the different classes and methods
 * of an implementation of the Bundle into their correct phase.
 *
 */
public interface BundleLifecycleInitializer {

    @NonNull
    BundleEntry creationInitialization(
            @NonNull BundleCreationHeaderPojo header,
            @NonNull BundleCreationEntriesPojo creationEntry
    );

    @NonNull
    BundleExtractionEntriesPojo extractionInitialization(
            @NonNull BundleEntry bundleEntry,
            @NonNull Function<BundleManifestPath, Document> readFromBundle
    );

    @NonNull
    BundleCommitTransaction commitInitialization(
            @NonNull BundleExtractionHeaderPojo header,
            @NonNull BundleExtractionEntriesPojo entry
    );
}
