package net.sysaza.migration.bundler.operations;

import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationRecordsPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * <p>Provide abstracted definitions for supplying the interfaces
 * needed.</p>
 *
 */
public interface BundleApplicationMetadataSupplier {
  /**
   * Get all creation entries.
   * @param creationHeader creation header
   */
  @NonNull
  BundleOperationResultSet<BundleCreationEntriesPojo> fetchCreationEntries(
      @NonNull BundleCreationHeaderPojo creationHeader);

  /**
   * Insert bundle creation record into storage.
   * @param creationHeader creation header
   * @param creationRecord record to save
   * @return Saved record
   */
  @NonNull
  BundleCreationRecordsPojo insertBundleCreationRecord(
      @NonNull BundleCreationHeaderPojo creationHeader,
      @NonNull BundleCreationRecordsPojo creationRecord);

  /**
   * Get all extraction entries.
   * @param extractionHeader extraction header
   * @param filter filter object
   */
  @NonNull
  BundleOperationResultSet<BundleExtractionEntriesPojo> fetchExtractionEntries(
      @NonNull BundleExtractionHeaderPojo extractionHeader,
      @Nullable BundleExtractionEntriesFilter filter);

  /**
   * Insert bundle extraction entry into storage.
   * @param extractionHeader extraction header
   * @param extractionEntry entry to insert
   * @return Inserted entry
   */
  @Nullable
  BundleExtractionEntriesPojo insertBundleExtractionEntry(
      @NonNull BundleExtractionHeaderPojo extractionHeader,
      @NonNull BundleExtractionEntriesPojo extractionEntry);

  /**
   * Update bundle extraction entry
   * @param extractionHeader extraction header
   * @param extractionEntry entry to update
   * @return Updated entry
   */
  @Nullable
  BundleExtractionEntriesPojo updateBundleExtractionEntry(
      @NonNull BundleExtractionHeaderPojo extractionHeader,
      @NonNull BundleExtractionEntriesPojo extractionEntry);

  /**
   * Delete all extraction entries.
   * @param extractionHeader extraction header
   */
  void deleteAllExtractionEntries(@NonNull BundleExtractionHeaderPojo extractionHeader);
}
