/*
 * Persists one bundle creation entry in a tenant-level table, converting to and from BSON
 * documents through NwDataUtils using the NwDataField annotations. The entry pairs an object type,
 * stored as plain text, with an object name stored inside a chameleon object as its screen value.
 * setObjectName always wraps the name in a fresh chameleon, replacing any earlier one.
 * getObjectName reads that screen value back and rejects anything that is not a String.
 */
package net.sysaza.migration.bundler.metadata;

import java.util.Map;
import java.util.Objects;

import net.sysaza.dataaccess.BdmType;
import net.sysaza.metadata.dataitemtypes.NwChameleonObject;
import net.sysaza.metadata.tables.NwGenericObject;
import net.sysaza.migration.bundler.exceptions.BundleAPIErrorCode;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataFieldType;
import net.sysaza.utilities.data.NwDataUtils;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Bundle creation metadata definitions. e.g. BundleMetadata as BundleType, BundleObjectName..
 */
@NwDataEnabled(table = BundleCreationEntriesPojo.TABLE_NAME)
public class BundleCreationEntriesPojo extends NwGenericObject {

	public static final String TABLE_NAME = "BundleCreationEntries";
	public static final BdmType TABLE_TYPE = BdmType.TENANT;

	public static final String TYPE_LOOKUP = "BundleMetadataTypeLookup";
	/**
	 * The key constant names the field in the mapped document, and the same key string is declared
	 * on BundleExtractionEntriesPojo.
	 */
	@NwDataField(key = TYPE_LOOKUP, required = true, type = NwDataFieldType.TEXT)
	private String typeLookup;

	public @NonNull String getObjectType() {
		return typeLookup;
	}

	public @NonNull BundleCreationEntriesPojo setObjectType(@NonNull String type) {
		Objects.requireNonNull(type, () -> "Type cannot be null");
		typeLookup = type;
		return this;
	}

	public static final String OBJECT_CHAMELEON = "BundleMetadataObjectLookup";
	@NwDataField(key = OBJECT_CHAMELEON, required = true, type = NwDataFieldType.OBJECT)
	private transient NwChameleonObject objectChameleon;

	private @NonNull NwChameleonObject getObjectChameleon() {
		return objectChameleon;
	}

	public @NonNull String getObjectName() {
		// If no chameleon has been set, objectChameleon is null and this line throws
		// NullPointerException. A missing (null) screen value fails the instanceof test and raises
		// BundleRTException, as does a non-String value.
		Object value = objectChameleon.getDataItemScreenValue();
		if (value instanceof String name) {
			return name;
		}
		throw new BundleRTException(BundleAPIErrorCode.INVALID_OBJECT_NAME, value);
	}

	public @NonNull BundleCreationEntriesPojo setObjectName(@NonNull String name) {
		Objects.requireNonNull(name, () -> "Name cannot be null");
		// The new chameleon holds only the name, so data on a previously set chameleon is dropped.
		// setDataItemScreenValue returns the chameleon itself, which lets it be passed straight
		// on.
		return setObjectChameleon(new NwChameleonObject().setDataItemScreenValue(name));
	}

	public @NonNull BundleCreationEntriesPojo setObjectChameleon(@NonNull NwChameleonObject objectChameleon) {
		Objects.requireNonNull(objectChameleon, () -> "Object Chameleon cannot be null");
		this.objectChameleon = objectChameleon;
		return this;
	}

	public Document toDoc() {
		// Delegates to the unchecked NwDataUtils conversion driven by this class's field
		// annotations.
		return NwDataUtils.objectToDocumentUnchecked(this);
	}

	public static BundleCreationEntriesPojo fromDoc(@NonNull Map<String, Object> map, @Nullable Object... args) {
		// Any extra args are passed through unchanged to the NwDataUtils conversion.
		return NwDataUtils.documentToObjectUnchecked(BundleCreationEntriesPojo.class, map, args);
	}

	public static Map<String, NwDataFieldType> getFieldTypeMap() {
		// FIELD_TYPE_MAP is not declared here, so it comes from the NwGenericObject hierarchy.
		return FIELD_TYPE_MAP;
	}
}
