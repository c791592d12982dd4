package net.sysaza.migration.bundler.lifecycle;

import java.util.function.Function;

import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifestPath;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * This interface provides a contract to augment an entry during
 * extraction, reading further data from the bundle.
 *
 */
public interface ExtractionAugmenter extends Augmenter {

    /**
     * The arbiter calls this on each registered extraction augmenter in registration order.
     * Further bundle data can be read through readFromBundle by manifest path.
     */
    void extractionAugmentation(
            @NonNull BundleEntry bundleEntry,
            @NonNull BundleExtractionEntriesPojo extractionEntry,
            @NonNull Function<BundleManifestPath, Document> readFromBundle
    );
}
