package net.sysaza.migration.bundler.lifecycle;

import java.util.function.Consumer;

import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * This interface provides a contract to write the object's response
 * to the creation.
 *
 */
public interface CreationAugmenter extends Augmenter {

    /**
     * This method is used to write creation time augmentations to the
     * Bundle, passing further entries to the given consumer.
     */
    void creationAugmentation(
            @NonNull BundleEntry bundleEntry,
            @NonNull BundleCreationEntriesPojo creationEntry,
            @NonNull Consumer<@NonNull BundleEntry> writeToBundle
    );

}
