package net.sysaza.migration.bundler.lifecycle;

import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * this interface should be used to implement commit time
 * augmentations.
 *
 */
public interface CommitAugmenter extends Augmenter {

    /**
     * This method is used to apply commit time augmentations for the
     * given entry.
     *
     * @param transaction the transaction the commit is written in.
     */
    void commitAugmentation(
            @NonNull BundleCommitTransaction transaction,
            @NonNull BundleExtractionEntriesPojo entry
    );
}
