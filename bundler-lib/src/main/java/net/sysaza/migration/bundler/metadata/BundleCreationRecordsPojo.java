/*
 * Persists one record of a bundle creation as a document in its own table. It stores an optional
 * reference name as text. It is tied to its parent through the header id kept by NwGenericObject,
 * which setNwHeaderId fills. Conversion to and from BSON documents goes through NwDataUtils.
 */
package net.sysaza.migration.bundler.metadata;

import java.util.Map;
import java.util.Objects;

import net.sysaza.metadata.tables.NwGenericObject;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataFieldType;
import net.sysaza.utilities.data.NwDataUtils;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Bundle creation translation table: stores each record metadata definitions(e.g validation block...)
 */
@NwDataEnabled(table = BundleCreationRecordsPojo.TABLE_NAME)
public final class BundleCreationRecordsPojo extends NwGenericObject {

	public static final String TABLE_NAME = "BundleCreationRecords";

	public static final String REFERENCE_NAME = "BundleReferenceName";
	/**
	 * Unlike the header's bundle name, this field is not marked required, so a record may be
	 * mapped without it.
	 */
	@NwDataField(key = REFERENCE_NAME, type = NwDataFieldType.TEXT)
	private String referenceName;

	public @NonNull String getReferenceName() {
		// Returns null until setReferenceName has run.
		return referenceName;
	}

	public @NonNull BundleCreationRecordsPojo setReferenceName(@NonNull String name) {
		Objects.requireNonNull(name, () -> "Reference cannot be null");
		referenceName = name;
		return this;
	}

	/**
	 * Null-checks the id and then delegates to the inherited setHeaderId. It returns this pojo's
	 * own type, so calls can keep chaining.
	 */
	public @NonNull BundleCreationRecordsPojo setNwHeaderId(@NonNull String id) {
		Objects.requireNonNull(id, () -> "Header Id cannot be null");
		super.setHeaderId(id);
		return this;
	}

	public Document toDoc() {
		return NwDataUtils.objectToDocumentUnchecked(this);
	}

	public static BundleCreationRecordsPojo fromDoc(@NonNull Map<String, Object> map, @Nullable Object... args) {
		// Builds a new instance from the map; extra args are passed through to NwDataUtils.
		return NwDataUtils.documentToObjectUnchecked(BundleCreationRecordsPojo.class, map, args);
	}
}
