/*
 * Keeps child BundleEntry objects as lists of Documents inside one Document, keyed by string.
 */
package net.sysaza.migration.bundler.bundlemanifest;

import java.util.ArrayList;
import java.util.List;

import net.sysaza.utilities.DataUtils;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

@NwDataEnabled
public class BundleEntryStore {
    public static final String STORE_KEY = "BundleStore";
    @NwDataField(key = STORE_KEY)
    private final Document store = new Document();

    public BundleEntryStore addStore(@NonNull String key, @NonNull BundleEntry entry) {
        // Creates the list only on the first add for a key; later adds append to the same list, so
        // duplicate entries are kept.
        store.computeIfAbsent(key, k -> new ArrayList<Document>());
        store.getList(key, Document.class).add(entry.toDoc());
        return this;
    }

    public List<BundleEntry> getStore(@NonNull String key) {
        // A missing key yields an empty list. Each call rebuilds new entries and returns them as
        // an unmodifiable list.
        return DataUtils.getDocList(store, key, new ArrayList<>())
                .stream()
                .map(BundleEntry::fromDoc)
                .toList();
    }
}
