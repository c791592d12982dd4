/*
 * Combines one BundleLifecycleInitializer with an ordered list of Augmenters and exposes them as a
 * single object that implements the initializer and all three augmenter contracts. The
 * initialization calls for creation, extraction and commit go unchanged to the initializer. Each
 * augmentation call walks the list in insertion order and invokes only those augmenters that
 * implement the matching phase interface. Instances come from Builder, which requires an
 * initializer; augmenters are optional, and with none the augmentation calls do nothing.
 */
package net.sysaza.migration.bundler.lifecycle;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifestPath;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

public class BundleLifecycleArbiter
        implements BundleLifecycleInitializer, CreationAugmenter,
        ExtractionAugmenter, CommitAugmenter {

    /**
     * This list is the Builder's own list, not a copy, so augmenters added to that Builder after
     * build() also reach this arbiter.
     */
    private final LinkedList<Augmenter> augmenters;
    private final BundleLifecycleInitializer initializer;

    private BundleLifecycleArbiter(Builder builder) {
        this.augmenters = builder.augmenters;
        this.initializer = builder.initializer;
    }

    @Override
    public @NonNull BundleEntry creationInitialization(
            @NonNull BundleCreationHeaderPojo header,
            @NonNull BundleCreationEntriesPojo creationEntry
    ) {
        return this.initializer.creationInitialization(header, creationEntry);
    }

    @Override
    public @NonNull BundleExtractionEntriesPojo extractionInitialization(
            @NonNull BundleEntry bundleEntry,
            @NonNull Function<BundleManifestPath, Document> readFromBundle
    ) {
        return this.initializer.extractionInitialization(
                bundleEntry,
                readFromBundle
        );
    }

    @Override
    public @NonNull BundleCommitTransaction commitInitialization(
            @NonNull BundleExtractionHeaderPojo header,
            @NonNull BundleExtractionEntriesPojo entry
    ) {
        return this.initializer.commitInitialization(header, entry);
    }

    @Override
    public void creationAugmentation(
            @NonNull BundleEntry bundleEntry,
            @NonNull BundleCreationEntriesPojo creationEntry,
            @NonNull Consumer<@NonNull BundleEntry> writeToBundle) {
        // An augmenter that implements several phase interfaces is called in each matching phase,
        // and one that implements none is skipped. Example: with augmenters [A (creation), B
        // (creation and commit)], creation calls A then B, while commit calls only B.
        for (Augmenter augmenter : augmenters) {
            if (augmenter instanceof CreationAugmenter creationAugmenter) {
                creationAugmenter.creationAugmentation(
                        bundleEntry,
                        creationEntry,
                        writeToBundle
                );
            }
        }
    }

    @Override
    public void extractionAugmentation(
            @NonNull BundleEntry bundleEntry,
            @NonNull BundleExtractionEntriesPojo extractionEntry,
            @NonNull Function<BundleManifestPath, Document> readFromBundle
    ) {
        // Every ExtractionAugmenter receives the same entry object and the same readFromBundle
        // function, so later augmenters see whatever earlier ones changed on that entry.
        for (Augmenter augmenter : augmenters) {
            if (augmenter instanceof ExtractionAugmenter extractionAugmenter) {
                extractionAugmenter.extractionAugmentation(
                        bundleEntry,
                        extractionEntry,
                        readFromBundle
                );
            }
        }
    }

    @Override
    public void commitAugmentation(
            @NonNull BundleCommitTransaction transaction,
            @NonNull BundleExtractionEntriesPojo entry
    ) {
        for (Augmenter augmenter : augmenters) {
            if (augmenter instanceof CommitAugmenter commitAugmenter) {
                commitAugmenter.commitAugmentation(transaction, entry);
            }
        }
    }

    public static class Builder {
        /**
         * Augmenters keep the order in which they were added, and build() hands this very list to
         * the arbiter.
         */
        private final LinkedList<Augmenter> augmenters = new LinkedList<>();
        private BundleLifecycleInitializer initializer;

        public Builder setInitializer(@NonNull BundleLifecycleInitializer initializer) {
            Objects.requireNonNull(initializer, "Initializer cannot be null");
            this.initializer = initializer;
            return this;
        }

        public Builder addAugmenters(@NonNull Augmenter... augmenters) {
            // Only the array itself is checked. A null element is added as it is, and the
            // arbiter's instanceof tests then skip it.
            Objects.requireNonNull(augmenters, "Augmenters cannot be null");
            // Repeated calls append to the list, so adding the same augmenter twice makes it run
            // twice in each phase.
            this.augmenters.addAll(Arrays.asList(augmenters));

            return this;
        }

        public BundleLifecycleArbiter build() {
            // Building without setInitializer throws NullPointerException with this message.
            Objects.requireNonNull(initializer, "Cannot build without an Initializer");
            return new BundleLifecycleArbiter(this);
        }
    }
}
