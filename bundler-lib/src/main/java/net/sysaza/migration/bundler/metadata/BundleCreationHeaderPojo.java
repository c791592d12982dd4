/*
 * Persists the header of a bundle creation. Beyond what NwGenericObject provides, it holds only
 * the required bundle name as text. It converts itself to and from BSON documents through
 * NwDataUtils, which uses the class and field annotations to pick the table and document keys.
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
 * Bundle creation header: contains default metadata definitions (e.g Bundle Id..)
 */
@NwDataEnabled(table = BundleCreationHeaderPojo.TABLE_NAME)
public class BundleCreationHeaderPojo extends NwGenericObject {

	public static final String TABLE_NAME = "BundleCreationHeader";

	public static final String BUNDLE_NAME = "BundleDefinitionName";
	@NwDataField(key = BUNDLE_NAME, required = true, type = NwDataFieldType.TEXT)
	private String name;

	public @NonNull String getName() {
		// Returns null until setName has run, despite the NonNull annotation.
		return name;
	}

	public @NonNull BundleCreationHeaderPojo setName(@NonNull String name) {
		// A null name is rejected with NullPointerException before assignment, so an existing name
		// is never overwritten with null.
		Objects.requireNonNull(name, "Name cannot be null");
		this.name = name;
		return this;
	}

	public Document toDoc() {
		return NwDataUtils.objectToDocumentUnchecked(this);
	}

	public static BundleCreationHeaderPojo fromDoc(@NonNull Map<String, Object> map, @Nullable Object... args) {
		// Unlike the extraction pojos, the map is not null-checked here, so a null map goes
		// straight to NwDataUtils.
		return NwDataUtils.documentToObjectUnchecked(BundleCreationHeaderPojo.class, map, args);
	}
}
