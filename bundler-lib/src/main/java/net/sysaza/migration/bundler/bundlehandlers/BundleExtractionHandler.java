package net.sysaza.migration.bundler.bundlehandlers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifest;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifestPath;
import net.sysaza.migration.bundler.config.BundleExtractionConfig;
import net.sysaza.migration.bundler.exceptions.BundleAPIErrorCode;
import net.sysaza.migration.bundler.exceptions.BundleAPIMessageCode;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.lifecycle.BundleLifecycleArbiter;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.metadata.ExtractionStatusLL;
import net.sysaza.migration.bundler.operations.BundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.operations.BundleDeliveryReference;
import net.sysaza.migration.bundler.operations.BundleDeliveryReferenceSupplier;
import net.sysaza.migration.bundler.resolvers.Resolver;
import net.sysaza.migration.bundler.utils.BundleIOUtils;
import net.sysaza.migration.bundler.utils.ZipFile;
import net.sysaza.migration.bundler.validations.BundleExtractionValidations;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Pre-import phase of an MDUC bundle carries out initial bundle file extraction:
 * <li>Extracts manifest</li>
 * <li>Extracts elements of the bundle file</li>
 * <li>Carries out augmentation on the elements</li>
 * <li>If post-extraction validation leaves an entry INVALID then bundle's status is
 * marked as INVALID</li>
 */
public class BundleExtractionHandler {

	/** Configuration */
	private final BundleExtractionConfig config;
	/** Header definition */
	private final BundleExtractionHeaderPojo def;
	/** Delivery reference supplier */
	private final BundleDeliveryReferenceSupplier deliveryRefSupplier;
	/** Application API */
	private final BundleApplicationMetadataSupplier appMetadataSupplier;
	/** Process arbiter */
	private final BundleLifecycleArbiter processRunner;
	/** Bundle metadata validations */
	private final BundleExtractionValidations extractionValidations;

	/**
	 * Creates a new instance
	 * 
	 * @param config Configuration
	 */
	public BundleExtractionHandler(@NonNull final BundleExtractionConfig config) {
		this.config = config;
		this.def = config.getDef();
		this.appMetadataSupplier = config.getAppMetadataSupplier();
		this.extractionValidations = config.getExtractionValidations();
		this.deliveryRefSupplier = config.getDeliveryReferenceSupplier();
		this.processRunner = config.getLifecycleRunner();
	}

	/**
	 * Carries out execution
	 */
	public void execute() {
		
		// A DONE bundle cannot be extracted again. Any other status allows a re-run.
		if (this.def.getStatus() == ExtractionStatusLL.DONE) {
			throw new BundleRTException(BundleAPIErrorCode.BUNDLE_ALREADY_IMPORTED);
		}

		// Fetch bundle file reference
		final BundleDeliveryReference bundleAttachment = this.deliveryRefSupplier
			.getDeliveryReference(BundleExtractionHeaderPojo.TABLE_NAME, this.def.getNwId());

		// Cleanup
		if (this.def.getStatus() != ExtractionStatusLL.INITIAL) {
			// On a re-run, the entries from the earlier attempt are deleted so the inserts below
			// do not duplicate them.
			this.appMetadataSupplier.deleteAllExtractionEntries(def);
		}

		// Download the file
		try {
			
			// The whole bundle is downloaded to a temporary file before it is opened as a zip.
			final File bundleFile = BundleIOUtils.createTempFile();
			
			this.deliveryRefSupplier.fetchBundleFile(bundleAttachment, stream -> {
				try (final FileOutputStream fos = new FileOutputStream(bundleFile)) {
					BundleIOUtils.writeTo(stream, fos);
				}
			});

			// Open file from format
			try (ZipFile zipFile = new ZipFile(bundleFile)) {
				// The header is set to VALID as soon as the zip opens. An INVALID entry later
				// downgrades it. If reading throws, the header is left with this status.
				def.setStatus(ExtractionStatusLL.VALID);
				def.setStatusMessage(BundleAPIMessageCode.BUNDLE_READY_FOR_IMPORT.getMessage(config.getLocale()));
			
				// Extraction
				zipFile.read(reader -> {
					// Extract manifest
					final BundleManifest manifest = reader.read(BundleManifest.MANIFEST_PATH.toString(),
							BundleManifest::fromInputStream);

					// Manifest not found
					if (manifest == null) {
						// A bundle without the manifest entry is rejected, and no extraction entry
						// has been inserted at this point.
						throw new BundleRTException(BundleAPIErrorCode.INVALID_BUNDLE_MISSING_MANIFEST);
					}

					// Validate manifest
					final List<Resolver> resolvers = new ArrayList<>();
					// Validation may add resolvers to this list. Each resolver is then applied to
					// every extracted entry.
					extractionValidations.validateBundleManifest(manifest, resolvers);

					// For each entry resolve file before running import
					for (final BundleEntry bundleEntry : manifest.getEntries()) {
						
						// Run Initialization
						final BundleExtractionEntriesPojo extractionEntry = processRunner
							.extractionInitialization(bundleEntry, path -> {
								// A path that is absent from the zip throws
								// INVALID_BUNDLE_MISSING_ENTRY instead of returning null.
								return readBundle(path, reader);
							});

						// Augment
						processRunner
							.extractionAugmentation(bundleEntry, extractionEntry, path -> {
								return readBundle(path, reader);
							});

						// Resolve
						resolvers.forEach(resolver -> resolver.resolve(extractionEntry));

						// Set it to valid by default
						extractionEntry.setStatus(ExtractionStatusLL.VALID);
						// The entry is forced to VALID first, so only post-extraction validation
						// decides INVALID, whatever initialization or augmentation set.
						this.extractionValidations.validatePostExtraction(extractionEntry);

						// If it is still invalid set parent entry to invalid
						if (extractionEntry.getStatus() == ExtractionStatusLL.INVALID) {
							// Once INVALID, the header stays INVALID. Later valid entries never
							// reset it.
							def.setStatus(ExtractionStatusLL.INVALID);
							def.setStatusMessage(BundleAPIMessageCode.ONE_OR_MORE_ENTRIES_NEED_ACTION
								.getMessage(this.config.getLocale()));
						}

						// Persist
						appMetadataSupplier.insertBundleExtractionEntry(def, extractionEntry);
					}
				});
			}
		} catch (IOException ioEx) {
			throw new BundleRTException(ioEx, BundleAPIErrorCode.IO_FILE_READ_WRITE_ERROR,
				ioEx.getLocalizedMessage());
		}

		// If still initial at the end of augmentation, then set it to valid
		if (def.getStatus() == ExtractionStatusLL.INITIAL) {
			def.setStatus(ExtractionStatusLL.VALID);
		}
	}
	
	/**
	 * Reads an entry of the bundle file
	 * @param path Path to read
	 * @param readEntry Entry reading callback
	 * @return Doc
	 */
	private static Document readBundle(final BundleManifestPath path, 
			final ZipFile.ReadEntryCallback readEntry) {
		try {
			final Document record = readEntry.read(path.toString(), 
				BundleIOUtils::fromInputStream);
			if (record == null) {
				// A null record means the entry is missing from the zip, and the error names the
				// path.
				throw new BundleRTException(BundleAPIErrorCode.INVALID_BUNDLE_MISSING_ENTRY, 
					path);
			}
			return record;
		} catch (IOException ioEx) {
			// The IOException is wrapped in an unchecked exception so this method can be used
			// inside the lifecycle lambdas.
			throw new BundleRTException(ioEx, BundleAPIErrorCode.IO_FILE_READ_WRITE_ERROR);
		}
	}
}
