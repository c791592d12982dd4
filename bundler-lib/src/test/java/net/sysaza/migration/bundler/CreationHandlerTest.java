/*
 * Tests the order of steps inside the creation handler. The creation validations must see a
 * manifest that already holds the entries read from the result set, not an empty one. Proxies for
 * the supplier and the initializer let the handler run without a tenant. The validation lambda
 * records the entry count it sees, and the test expects a single call that sees one entry.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sysaza.migration.bundler.bundlehandlers.BundleCreationHandler;
import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifestPath;
import net.sysaza.migration.bundler.config.BundleConfig;
import net.sysaza.migration.bundler.config.BundleCreationConfig;
import net.sysaza.migration.bundler.lifecycle.BundleLifecycleArbiter;
import net.sysaza.migration.bundler.lifecycle.BundleLifecycleInitializer;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.operations.BundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.operations.BundleDeliveryReferenceSupplier;
import net.sysaza.migration.bundler.operations.BundleOperationResultSet;

import org.bson.Document;
import org.junit.jupiter.api.Test;

class CreationHandlerTest {

    @Test
    void manifestIsValidatedOnceItHoldsTheEntries() {
        Iterator<BundleCreationEntriesPojo> entries = List.of(new BundleCreationEntriesPojo()).iterator();
        // The anonymous result set walks an in-memory iterator holding one entry. close has
        // nothing to release.
        BundleOperationResultSet<BundleCreationEntriesPojo> result = new BundleOperationResultSet<>() {
            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public BundleCreationEntriesPojo getNext() {
                return entries.next();
            }

            @Override
            public void close() {
            }
        };
        // fetchCreationEntries returns the one-entry result set. Every other supplier method
        // returns its own second argument, args[1].
        BundleApplicationMetadataSupplier supplier = Fakes.proxy(BundleApplicationMetadataSupplier.class,
                (self, method, args) -> method.getName().equals("fetchCreationEntries") ? result : args[1]);
        // Whatever method is called, the initializer gives a new entry with record acme_A and a
        // manifest path built from Header and acme_A.
        BundleLifecycleInitializer initializer = Fakes.proxy(BundleLifecycleInitializer.class,
                (self, method, args) -> new BundleEntry().setRecord(new Document("Name", "acme_A"))
                        .setObjectPath(new BundleManifestPath("Header", "acme_A")));
        // A list records both how many times validation ran and the entry count it saw each time.
        List<Integer> validatedEntryCounts = new ArrayList<>();

        new BundleCreationHandler(new BundleCreationConfig(new BundleCreationHeaderPojo().setName("Bundle"),
                new BundleConfig.Builder().setAppMetadataSupplier(supplier)
                        .setDeliveryReferenceSupplier(Fakes.proxy(BundleDeliveryReferenceSupplier.class))
                        .setLifecycleRunner(new BundleLifecycleArbiter.Builder().setInitializer(initializer).build())
                        .setCreationValidations(manifest -> validatedEntryCounts.add(manifest.getEntries().size()))))
                .execute();
        // [1] means one call that saw one entry. [0] would mean validation ran before the entries
        // were added, and [] that it never ran.
        assertEquals(List.of(1), validatedEntryCounts);
    }
}
