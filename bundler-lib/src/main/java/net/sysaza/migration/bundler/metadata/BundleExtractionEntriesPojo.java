package net.sysaza.migration.bundler.metadata;

import java.util.Map;
import java.util.Objects;

import net.sysaza.metadata.tables.NwGenericObject;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataFieldType;
import net.sysaza.utilities.data.NwDataUtils;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

@NwDataEnabled(table = BundleExtractionEntriesPojo.TABLE_NAME)
public final class BundleExtractionEntriesPojo extends NwGenericObject {

	public static final String TABLE_NAME = "BundleExtractionEntries";
	public static final String TYPE_LOOKUP = "BundleMetadataTypeLookup";
	@NwDataField(key = TYPE_LOOKUP, required = true, type = NwDataFieldType.TEXT)
	private String typeLookup;
	public static final String OBJECT_NAME = "BundleMetadataObjectName";
	@NwDataField(key = OBJECT_NAME, required = true, type = NwDataFieldType.TEXT)
	private String objectName;
	public static final String OBJECT_RENAME = "BundleMetadataObjectReName";
	/**
	 * Optional; getObjectRename returns null until setObjectRename is called.
	 */
	@NwDataField(key = OBJECT_RENAME, type = NwDataFieldType.TEXT)
	private String objectRename;

	public @NonNull String getObjectType() {
		return typeLookup;
	}

	public @NonNull BundleExtractionEntriesPojo setObjectType(@NonNull String lookup) {
		Objects.requireNonNull(lookup, () -> "Type cannot be null");
		typeLookup = lookup;
		return this;
	}

	public @NonNull String getObjectName() {
		return objectName;
	}

	public @NonNull BundleExtractionEntriesPojo setObjectName(@NonNull String name) {
		Objects.requireNonNull(name, () -> "Object Name cannot be null");
		objectName = name;
		return this;
	}

	public @NonNull String getObjectRename() {
		return objectRename;
	}

	public @NonNull BundleExtractionEntriesPojo setObjectRename(@NonNull String objName) {
		Objects.requireNonNull(objName, () -> "Object Name cannot be null");
		objectRename = objName;
		return this;
	}

	/**
	 * The same key string is used by BundleExtractionHeaderPojo, so entries and headers share the
	 * status field name.
	 */
	public static final String STATUS_LL = "BundleExtractionStatus";

	/**
	 * The field is typed TEXT, so the enum is written and read through the annotated toString and
	 * fromString methods of ExtractionStatusLL.
	 */
	@NwDataField(key = STATUS_LL, type = NwDataFieldType.TEXT)
	private ExtractionStatusLL status = ExtractionStatusLL.INITIAL;
	public static final String STATUS_MESSAGE = "BundleExtractionStatusMessage";
	/**
	 * Marked nullable with ALWAYS_PERSIST_NULL, so the key is written even when the message is
	 * null.
	 */
	@NwDataField(key = STATUS_MESSAGE, type = NwDataFieldType.TEXTAREA,
			nullable = true, persist = NwDataField.PersistMode.ALWAYS_PERSIST_NULL)
	private String statusMessage;

	public @NonNull ExtractionStatusLL getStatus() {
		return status;
	}

	public @NonNull BundleExtractionEntriesPojo setStatus(@NonNull ExtractionStatusLL s) {
		Objects.requireNonNull(s, "Status cannot be null");
		status = s;
		return this;
	}

	public @Nullable String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * A null or empty current message is replaced outright; otherwise the new one is appended on
	 * its own line. Example: "a" then "b" gives "a", line separator, "b". A null message adds nothing.
	 */
	public @NonNull BundleExtractionEntriesPojo addStatusMessage(@Nullable String message) {
		// Unlike the header's version, a null message is ignored here and an empty current message
		// is replaced. Example: current "" plus "x" gives "x", whereas the header would produce a
		// line separator followed by "x".
		if (message != null) {
			statusMessage = StringUtils.isEmpty(statusMessage) ? message : statusMessage + System.lineSeparator() + message;
		}
		return this;
	}

	/**
	 * Replaces any accumulated text outright; passing null clears it.
	 */
	public @NonNull BundleExtractionEntriesPojo setStatusMessage(@Nullable String message) {
		statusMessage = message;
		return this;
	}

	// Payload will be used to store th object as en intermediate stage
	public static final String PAYLOAD_FIELD = "BundleMetadataPayload";
	/**
	 * Stored as a nested object document; it may be null.
	 */
	@NwDataField(key = PAYLOAD_FIELD, type = NwDataFieldType.OBJECT)
	private Document payload;

	public Document getPayload() {
		return payload;
	}

	public @NonNull BundleExtractionEntriesPojo setPayload(@Nullable Document payload) {
		this.payload = payload;
		return this;
	}

	public static final String AUXILIARY_PAYLOAD_FIELD = "BundleMetadataAuxiliary";
	/**
	 * The store is created with the entry, so addAuxiliaryStore never finds it null. Entries
	 * rebuilt by fromDoc depend on NwDataUtils to fill it.
	 */
	@NwDataField(key = AUXILIARY_PAYLOAD_FIELD, type = NwDataFieldType.OBJECT)
	private transient BundleExtractionAuxiliaryStore auxiliaryStore = new BundleExtractionAuxiliaryStore();

	public BundleExtractionAuxiliaryStore getAuxiliaryStore() {
		return auxiliaryStore;
	}

	/**
	 * Each call appends the auxiliary entry to the list kept under key; repeating a key grows that
	 * list rather than replacing it.
	 */
	public BundleExtractionEntriesPojo addAuxiliaryStore(String key, BundleExtractionEntriesPojo auxiliary) {
		auxiliaryStore.addStore(key, auxiliary);
		return this;
	}

	public Document toDoc() {
		return NwDataUtils.objectToDocumentUnchecked(this);
	}

	public static BundleExtractionEntriesPojo fromDoc(@NonNull Map<String, Object> map, @Nullable Object... args) {
		// Fails fast with NullPointerException on a null map, before NwDataUtils is reached.
		Objects.requireNonNull(map, "Map cannot be null");
		return NwDataUtils.documentToObjectUnchecked(BundleExtractionEntriesPojo.class, map, args);
	}
}
