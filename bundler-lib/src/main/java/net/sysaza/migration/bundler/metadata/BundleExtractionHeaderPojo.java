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

@NwDataEnabled(table = BundleExtractionHeaderPojo.TABLE_NAME)
public final class BundleExtractionHeaderPojo extends NwGenericObject {

	public static final String TABLE_NAME = "BundleExtractionHeader";

	/**
	 * The same key string is used by BundleCreationHeaderPojo for its bundle name.
	 */
	public static final String BUNDLE_NAME = "BundleDefinitionName";
	@NwDataField(key = BUNDLE_NAME, required = true, type = NwDataFieldType.TEXT)
	private String name;

	public @NonNull String getName() {
		return name;
	}

	public @NonNull BundleExtractionHeaderPojo setName(@NonNull String bundleName) {
		Objects.requireNonNull(bundleName, "Name cannot be null");
		name = bundleName;
		return this;
	}

	public static final String BUNDLE_LIFECYCLE = "BundleLifecycleLookup";
	@NwDataField(key = BUNDLE_LIFECYCLE, required = true, type = NwDataFieldType.TEXT)
	private String bundleLifecycle;

	/**
	 * Not annotated NonNull, and returns null until setBundleLifecycle runs.
	 */
	public String getBundleLifecycle() {
		return bundleLifecycle;
	}

	public @NonNull BundleExtractionHeaderPojo setBundleLifecycle(@NonNull String bLifecycle) {
		Objects.requireNonNull(bLifecycle, "Name Space cannot be null");
		bundleLifecycle = bLifecycle;
		return this;
	}

	public static final String STATUS_LL = "BundleExtractionStatus";
	@NwDataField(key = STATUS_LL, type = NwDataFieldType.TEXT)
	private ExtractionStatusLL status = ExtractionStatusLL.INITIAL;
	public static final String STATUS_MESSAGE = "BundleExtractionStatusMessage";
	/**
	 * Written even when null, because of ALWAYS_PERSIST_NULL.
	 */
	@NwDataField(key = STATUS_MESSAGE, type = NwDataFieldType.TEXTAREA,
			nullable = true, persist = NwDataField.PersistMode.ALWAYS_PERSIST_NULL)
	private String statusMessage;

	public @NonNull ExtractionStatusLL getStatus() {
		return status;
	}

	public @NonNull BundleExtractionHeaderPojo setStatus(@NonNull ExtractionStatusLL stat) {
		Objects.requireNonNull(stat, "Status cannot be null");
		status = stat;
		return this;
	}

	public @Nullable String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * Replaces the whole message; null clears it.
	 */
	public @NonNull BundleExtractionHeaderPojo setStatusMessage(@Nullable String message) {
		statusMessage = message;
		return this;
	}

	public @NonNull BundleExtractionHeaderPojo addStatusMessage(@NonNull String message) {
		Objects.requireNonNull(message, "Message cannot be null");
		// Only a null current message is replaced. An empty one is still joined, so "" plus "x"
		// gives a line separator followed by "x", and "a" plus "b" gives "a", separator, "b".
		statusMessage = statusMessage == null ? message : statusMessage + System.lineSeparator() + message;
		return this;
	}

	public static final String BUNDLE_BATCH_JOB = "BundleBatchJobId";
	/**
	 * Optional and not null-checked; setBundleBatchJob accepts null to clear it.
	 */
	@NwDataField(key = BUNDLE_BATCH_JOB, type = NwDataFieldType.TEXT)
	private String bundleBatchJob;

	public String getBundleBatchJob() {
		return bundleBatchJob;
	}

	public BundleExtractionHeaderPojo setBundleBatchJob(String batchJob) {
		bundleBatchJob = batchJob;
		return this;
	}

	public Document toDoc() {
		return NwDataUtils.objectToDocumentUnchecked(this);
	}

	public static BundleExtractionHeaderPojo fromDoc(@NonNull Map<String, Object> map, @Nullable Object... args) {
		// Throws NullPointerException on a null map before delegating.
		Objects.requireNonNull(map, "Map cannot be null");
		return NwDataUtils.documentToObjectUnchecked(BundleExtractionHeaderPojo.class, map, args);
	}
}
