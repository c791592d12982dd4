package net.sysaza.migration.bundler.bundlehandlers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifest;
import net.sysaza.migration.bundler.config.BundleCreationConfig;
import net.sysaza.migration.bundler.exceptions.BundleAPIErrorCode;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.lifecycle.BundleLifecycleArbiter;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationRecordsPojo;
import net.sysaza.migration.bundler.operations.BundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.operations.BundleDeliveryReference;
import net.sysaza.migration.bundler.operations.BundleDeliveryReferenceSupplier;
import net.sysaza.migration.bundler.operations.BundleOperationResultSet;
import net.sysaza.migration.bundler.utils.BundleIOUtils;
import net.sysaza.migration.bundler.utils.BundleNameUtils;
import net.sysaza.migration.bundler.utils.ZipFile;
import net.sysaza.migration.bundler.validations.BundleCreationValidations;

import org.apache.commons.io.FileUtils;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Creation entry point for an MDUC Bundle Carries out the bundle creation
 * operations
 */
public class BundleCreationHandler {

	/** Creation header */
	private final BundleCreationHeaderPojo def;
	/** Metadata supplier API */
	private final BundleApplicationMetadataSupplier appMetadataSupplier;
	/** Delivery reference API */
	private final BundleDeliveryReferenceSupplier deliveryRefSupplier;
	/** Processing lifecycle runner */
	private final BundleLifecycleArbiter processRunner;
	/** Validations API */
	private final BundleCreationValidations creationValidations;

	/**
	 * Creates a new instance
	 * @param config Configuration
	 */
	public BundleCreationHandler(@NonNull final BundleCreationConfig config) {
		super();
		// The annotation alone does no runtime check, so a null config fails here with a clear
		// message before any getter is called.
		Objects.requireNonNull(config, "Config cannot be null");
		this.def = config.getDef();
		this.appMetadataSupplier = config.getAppMetadataSupplier();
		this.deliveryRefSupplier = config.getDeliveryReferenceSupplier();
		this.processRunner = config.getLifecycleRunner();
		this.creationValidations = config.getCreationValidations();
	}

	/**
	 * Execution entry point
	 */
	public void execute() {

		// Create bundle file
		try (final ZipFile file = new ZipFile(BundleIOUtils.createTempFile())) {
			
			// Create file
			file.create(this::processEntries);
			// create runs processEntries to fill the zip. A missing file stops the run before any
			// creation record or delivery reference is made.
			if (!file.exists()) {
				throw new BundleRTException(BundleAPIErrorCode.BUNDLE_FILE_DOES_NOT_EXIST);
			}

			// Create asset and insert it
			final BundleCreationRecordsPojo bundleRecord = new BundleCreationRecordsPojo()
				.setReferenceName(BundleNameUtils.getBundleAssetName(this.def.getName()));
			// The record is inserted first because the delivery reference is built from the
			// inserted record, not the unsaved one.
			final BundleCreationRecordsPojo insertedRecord = this.appMetadataSupplier
				.insertBundleCreationRecord(this.def, bundleRecord);

			// Create reference
			final BundleDeliveryReference attachment = this.deliveryRefSupplier
				.createDeliveryReference(insertedRecord, file);

			// Persist bundle file
			file.openFileStream(fis -> this.deliveryRefSupplier.persistBundleFile(fis, attachment));
		} catch (IOException ioEx) {
			// IO failures are turned into the unchecked bundle error. The temporary zip is still
			// closed by the try-with-resources.
			throw new BundleRTException(ioEx, BundleAPIErrorCode.IO_FILE_READ_WRITE_ERROR,
				ioEx.getLocalizedMessage());
		}	
	}

	/**
	 * Processes the records by iterating from the app metadata supplier and adding
	 * them into the bundle
	 * 
	 * @param addEntry Bundle entry callback
	 * @throws IOException IO operation errors
	 */
	private void processEntries(final ZipFile.AddEntryCallback addEntry) throws IOException  {
		final BundleManifest manifest = new BundleManifest();
		// Creation
		try (final BundleOperationResultSet<BundleCreationEntriesPojo> result = this.appMetadataSupplier
			.fetchCreationEntries(this.def)) {
			// For each entry, run creation lifecycle
			while (result.hasNext()) {
				final BundleCreationEntriesPojo creationEntry = result.getNext();
				// Run initialization against the entry
				final BundleEntry bundleEntry = this.processRunner.creationInitialization(this.def, creationEntry);
				// Augmentation can write extra records through the callback. Those records go into
				// the zip before the main entry, but only bundleEntry is listed in the manifest.
				this.processRunner.creationAugmentation(bundleEntry, creationEntry,
					entry -> addRecordToBundle(entry, addEntry));
				manifest.addEntry(bundleEntry);
				// The manifest itself is written last, after the result set is closed, so it lists
				// every entry added above.
				addRecordToBundle(bundleEntry, addEntry);
			}
		}
		// Validation runs once every entry has been added, before the manifest is written.
		this.creationValidations.validateBundleManifest(manifest);
		// Add manifest
		addRecordToBundle(new BundleEntry().setRecord(manifest.toDoc())
			.setObjectPath(BundleManifest.MANIFEST_PATH), addEntry);
	}

	/**
	 * Adds the bundle entry record to the passed zip file
	 * 
	 * @param entry    Entry to add
	 * @param addEntry Bundle entry callback
	 * @throws BundleRTException IO operation errors
	 */
	private static void addRecordToBundle(final BundleEntry entry, final ZipFile.AddEntryCallback addEntry) {
		try {
			// Each record is staged in its own temporary file. The finally block deletes that file
			// even when writing or adding fails.
			final File tempFile = BundleIOUtils.createTempFile();
			try {
				try (final FileOutputStream fos = new FileOutputStream(tempFile)) {
					fos.write(entry.getRecord().toJson()
						.getBytes(StandardCharsets.UTF_8));
				}
				// The zip entry name is the object path string. Extraction reads records back by
				// the same string.
				addEntry.add(tempFile, entry.getObjectPath().toString());
			} finally {
				FileUtils.deleteQuietly(tempFile);
			}
		} catch (IOException ioEx) {
			// The IOException is wrapped in an unchecked exception so this method can be called
			// from the augmentation lambda.
			throw new BundleRTException(ioEx, BundleAPIErrorCode.IO_FILE_READ_WRITE_ERROR,
				ioEx.getLocalizedMessage());
		}
	}
}
