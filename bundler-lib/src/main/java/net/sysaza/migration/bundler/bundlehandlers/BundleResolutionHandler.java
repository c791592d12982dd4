package net.sysaza.migration.bundler.bundlehandlers;

import java.util.ArrayList;
import java.util.List;

import net.sysaza.migration.bundler.config.BundleExtractionConfig;
import net.sysaza.migration.bundler.exceptions.BundleAPIMessageCode;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.metadata.ExtractionStatusLL;
import net.sysaza.migration.bundler.operations.BundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.operations.BundleExtractionEntriesFilter;
import net.sysaza.migration.bundler.operations.BundleOperationResultSet;
import net.sysaza.migration.bundler.resolvers.Resolver;
import net.sysaza.migration.bundler.validations.BundleResolutionValidations;
import net.sysaza.utilities.exceptions.NwException;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Resolution phase of an MDUC Bundle;
 * <li>Re-validates all INVALID entries, collecting resolutions</li>
 * <li>Applies the collected resolutions to all entries of the bundle</li>
 */
public class BundleResolutionHandler {

	/** Configuration */
	private final BundleExtractionConfig config;
	/** Header definition */
	private final BundleExtractionHeaderPojo def;
	/** Resolution validations */
	private final BundleResolutionValidations resolutionValidations;
	/** Application metadata supplier */
	private final BundleApplicationMetadataSupplier appMetadataSupplier;

	/**
	 * Creates a new instance
	 * 
	 * @param config Configuration
	 */
	public BundleResolutionHandler(@NonNull final BundleExtractionConfig config) {
		this.config = config;
		this.def = config.getDef();
		this.resolutionValidations = config.getResolutionValidations();
		this.appMetadataSupplier = config.getAppMetadataSupplier();
	}

	/**
	 * Carries out main operation
	 * 
	 * @throws NwException Operation errors
	 */
	public void execute() throws NwException {

		// List holding the resolutions
		final List<Resolver> resolutions = new ArrayList<>();

		/**
		 * Reset the bundle to VALID; it is marked again as INVALID if any entry
		 * is still invalid while iterating
		 */
		def.setStatus(ExtractionStatusLL.VALID);
		def.setStatusMessage(BundleAPIMessageCode.BUNDLE_READY_FOR_IMPORT.getMessage(this.config.getLocale()));

		// Fetch all conflicting entries
		try (
			final BundleOperationResultSet<BundleExtractionEntriesPojo> resultsToResolve = appMetadataSupplier
			.fetchExtractionEntries(def, new BundleExtractionEntriesFilter()
				.setStatus(ExtractionStatusLL.INVALID))) {
			while (resultsToResolve.hasNext()) {
				final BundleExtractionEntriesPojo entry = resultsToResolve.getNext();
				// Validation may change the entry's status and add resolvers to the shared list.
				// Resolutions from all invalid entries are collected before any is applied.
				resolutionValidations.validateResolution(appMetadataSupplier, def, entry, resolutions);
				// A single entry that stays INVALID marks the header INVALID. A later valid entry
				// does not reset it.
				if (entry.getStatus() == ExtractionStatusLL.INVALID) {
					def.setStatus(ExtractionStatusLL.INVALID);
					def.setStatusMessage(BundleAPIMessageCode.ONE_OR_MORE_ENTRIES_NEED_ACTION
						.getMessage(this.config.getLocale()));
				}
			}
		}

		// Exit if no resolution is required
		if (resolutions.isEmpty()) {
			// With no resolutions, no entry is rewritten. The header status set above still
			// stands.
			return;
		}

		// Fetch all BundleExtractionEntriesPojo for the bundle and resolve them using
		// the resolutions from above
		try (final BundleOperationResultSet<BundleExtractionEntriesPojo> result = appMetadataSupplier
			.fetchExtractionEntries(def, null)) {
			// The null filter fetches every entry of the bundle, not only the invalid ones, so a
			// resolution found on one entry reaches all of them.
			while (result.hasNext()) {
				final BundleExtractionEntriesPojo entry = result.getNext();
				// Resolve
				for (final Resolver resolution : resolutions) {
					// Resolvers run in the order they were collected. Every entry is saved
					// afterwards, even if no resolver changed it.
					resolution.resolve(entry);
				}
				// Update
				appMetadataSupplier.updateBundleExtractionEntry(def, entry);
			}
		}
	}
}
