package net.sysaza.migration.bundler.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.sysaza.utilities.DataUtils;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Class contains Bundle Metadata for creating auxiliaries records(e.g Person..)
 * Key : Bundle Type
 * Value : List of Metadata Definitions to create record
 */

@NwDataEnabled
public class BundleExtractionAuxiliaryStore {

	public static final String STORE_KEY = "AuxiliaryStore";
	@NwDataField(key = STORE_KEY)
	private final Document store = new Document();

	/**
	 * The list is created before it is fetched, so getList never gets an absent key. The
	 * entry is converted to a Document when added, so later changes to the entry object are not
	 * seen.
	 */
	public BundleExtractionAuxiliaryStore addStore(@NonNull String key, @NonNull BundleExtractionEntriesPojo entry) {
		// Create Entry
		store.computeIfAbsent(key, k -> new ArrayList<>());
		store.getList(key, Document.class).add(entry.toDoc());
		return this;
	}

	/**
	 * An unknown key gives an empty list. Each call builds new pojos, and Stream.toList returns an
	 * unmodifiable list.
	 */
	public List<BundleExtractionEntriesPojo> getStore(@NonNull String key) {
		return DataUtils.getDocList(store, key, new ArrayList<>()).stream()
				.map(BundleExtractionEntriesPojo::fromDoc).toList();
	}

	/**
	 * Called once per key; the consumer gets the entries but not the key.
	 */
	public void forEachStore(Consumer<List<BundleExtractionEntriesPojo>> consumer) {
		store.keySet().forEach(key -> consumer.accept(getStore(key)));
	}
}
