/*
 * Verifies that BundleLifecycleArbiter sends each of its three phases (creation, extraction and
 * commit) only to the registered augmenters that implement that phase's interface, in the order
 * they were added. Each fake augmenter appends its name to the shared calls list. The test reads
 * that list after each phase and then clears it. Fakes.proxy supplies an initializer whose methods
 * all return null, since only the dispatch is under test.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifestPath;
import net.sysaza.migration.bundler.lifecycle.BundleCommitTransaction;
import net.sysaza.migration.bundler.lifecycle.BundleLifecycleArbiter;
import net.sysaza.migration.bundler.lifecycle.BundleLifecycleInitializer;
import net.sysaza.migration.bundler.lifecycle.CommitAugmenter;
import net.sysaza.migration.bundler.lifecycle.CreationAugmenter;
import net.sysaza.migration.bundler.lifecycle.ExtractionAugmenter;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;

import org.bson.Document;
import org.junit.jupiter.api.Test;

class LifecycleArbiterTest {

    /**
     * Shared log of augmenter calls, written by the lambdas and by All. It must be cleared between
     * phases so that each assertion sees only one phase.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    void eachPhaseReachesItsAugmentersInRegistrationOrder() {
        BundleLifecycleArbiter arbiter = new BundleLifecycleArbiter.Builder()
                .setInitializer(Fakes.proxy(BundleLifecycleInitializer.class))
                .addAugmenters(creation("creation"), new All("all"), extraction("extraction"))
                .build();
        BundleExtractionEntriesPojo entry = new BundleExtractionEntriesPojo();

        arbiter.creationAugmentation(new BundleEntry(), new BundleCreationEntriesPojo(), written -> { });
        assertEquals(List.of("creation", "all"), calls);
        calls.clear();
        // The read function gives null for every path; none of the fakes calls it.
        arbiter.extractionAugmentation(new BundleEntry(), entry, path -> null);
        assertEquals(List.of("all", "extraction"), calls);
        calls.clear();
        // Only All implements CommitAugmenter, so commit expects just "all". The empty anonymous
        // transaction is enough because no augmenter here uses it.
        arbiter.commitAugmentation(new BundleCommitTransaction() { }, entry);
        assertEquals(List.of("all"), calls);
    }

    private CreationAugmenter creation(String name) {
        return (bundleEntry, creationEntry, write) -> calls.add(name);
    }

    private ExtractionAugmenter extraction(String name) {
        return (bundleEntry, extractionEntry, read) -> calls.add(name);
    }

    /**
     * Implements all three augmenter interfaces, so this one registered object shows up in every
     * phase. It is an inner (non-static) class so it can append to the test instance's calls list.
     */
    private final class All implements CreationAugmenter, ExtractionAugmenter, CommitAugmenter {
        private final String name;

        All(String name) {
            this.name = name;
        }

        @Override
        public void creationAugmentation(BundleEntry bundleEntry, BundleCreationEntriesPojo creationEntry,
                Consumer<BundleEntry> writeToBundle) {
            calls.add(name);
        }

        @Override
        public void extractionAugmentation(BundleEntry bundleEntry, BundleExtractionEntriesPojo extractionEntry,
                Function<BundleManifestPath, Document> readFromBundle) {
            calls.add(name);
        }

        @Override
        public void commitAugmentation(BundleCommitTransaction transaction, BundleExtractionEntriesPojo entry) {
            calls.add(name);
        }
    }
}
