package net.sysaza.migration.bundler.bundlehandlers;

import java.util.Locale;

import net.sysaza.migration.bundler.config.BundleExtractionConfig;
import net.sysaza.migration.bundler.exceptions.BundleAPIErrorCode;
import net.sysaza.migration.bundler.exceptions.BundleAPIMessageCode;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.lifecycle.BundleCommitTransaction;
import net.sysaza.migration.bundler.lifecycle.BundleLifecycleArbiter;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.metadata.ExtractionStatusLL;
import net.sysaza.migration.bundler.operations.BundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.operations.BundleExtractionEntriesFilter;
import net.sysaza.migration.bundler.operations.BundleOperationResultSet;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Final operation of an MDUC Bundle carries out commitment operations on the
 * Bundle;
 * <li>Sanity check</li>
 * <li>Commit each valid entry</li>
 * <li>Mark the bundle as done</li>
 */
public class BundleCommitHandler {

	/** Bundle Header */
	private final BundleExtractionHeaderPojo def;
	/** Application metadata supplier API */
	private final BundleApplicationMetadataSupplier appMetadataSupplier;
	/** Lifecycle runner */
	private final BundleLifecycleArbiter lifecycleRunner;
	/** Locale */
	private final Locale locale;

	/**
	 * Creates a new instance
	 * @param config Configuration
	 */
	public BundleCommitHandler(@NonNull final BundleExtractionConfig config) {
		this.locale = config.getLocale();
		this.def = config.getDef();
		this.appMetadataSupplier = config.getAppMetadataSupplier();
		this.lifecycleRunner = config.getLifecycleRunner();
	}

	/**
	 * Execution entry point
	 */
	public void execute() {
		
		// Only a VALID bundle can be committed. INITIAL, INVALID and DONE bundles are rejected
		// before any entry is touched, so a committed bundle cannot be committed again.
		if (this.def.getStatus() != ExtractionStatusLL.VALID) {
			throw new BundleRTException(BundleAPIErrorCode.CANNOT_COMMIT_INVALID_BUNDLE);
		}
		
		// Fetch all valid entries
		try (
			final BundleOperationResultSet<BundleExtractionEntriesPojo> results = appMetadataSupplier
				.fetchExtractionEntries(def, new BundleExtractionEntriesFilter()
					.setStatus(ExtractionStatusLL.VALID));
		) 
		{
			// For each entry, run import lifecycle
			while (results.hasNext()) {
				// Import entry
				final BundleExtractionEntriesPojo entry = results.getNext();
				// Each entry is initialized, augmented, marked DONE and saved on its own. If a
				// later entry throws, the earlier entries stay DONE and the header keeps its
				// previous status.
				final BundleCommitTransaction transaction = 
					this.lifecycleRunner.commitInitialization(this.def, entry);
				// Augment
				this.lifecycleRunner.commitAugmentation(transaction, entry);
				entry.setStatus(ExtractionStatusLL.DONE);
				appMetadataSupplier.updateBundleExtractionEntry(def, entry);
			}
		}
		
		// Update status 
		def.setStatus(ExtractionStatusLL.DONE);
		// The header becomes DONE only after every valid entry has gone through the loop without
		// an exception.
		def.setStatusMessage(BundleAPIMessageCode.BUNDLE_COMMITTED
			.getMessage(this.locale));
	}
}
