/*
 * Implements the bundle metadata supplier by null-checking arguments and passing each call, with
 * the user context held since construction, to the static helpers NwBundleCreationEntriesOps,
 * NwBundleExtractionEntriesOps and NwBundleRecordsOps. Fetch methods return result sets that wrap
 * an open database cursor, so callers should close them. Database errors from these helpers reach
 * callers as BundleRTException.
 */
package net.sysaza.migration.bundler.operations;

import java.util.Objects;

import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationRecordsPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.nwcontext.NwContext;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Class providing concrete database based methods to data fetch extraction definition data
 */
public class NwBundleApplicationMetadataSupplier implements BundleApplicationMetadataSupplier {

  /**
   * User context passed to every database operation; it is checked for null once, in the
   * constructor.
   */
  private final NwContext user;

  /**
   * Class Constructor
   *
   * @param user User Context
   */
  public NwBundleApplicationMetadataSupplier(@NonNull NwContext user) {
    Objects.requireNonNull(user, "User cannot be null");
    this.user = user;
  }

  @Override
  public @NonNull NwBundleOperationResultSet<BundleCreationEntriesPojo> fetchCreationEntries(@NonNull BundleCreationHeaderPojo def) {
    Objects.requireNonNull(def, "Definition cannot be null");
    // Entries are matched on nwHeaderId equal to the definition's nwId.
    return NwBundleCreationEntriesOps.fetchForDefinition(user, def);
  }

  @Override
  public @NonNull NwBundleOperationResultSet<BundleExtractionEntriesPojo> fetchExtractionEntries(
      @NonNull BundleExtractionHeaderPojo def, @Nullable BundleExtractionEntriesFilter filter) {

    Objects.requireNonNull(def, "Definition cannot be null");
    // A null filter returns every entry of the definition; a non-null filter's document also gets
    // nwHeaderId added, so results stay limited to this definition.
    return NwBundleExtractionEntriesOps.fetchForDefinition(user, def, filter);
  }

  public void deleteAllExtractionEntries(@NonNull BundleExtractionHeaderPojo def) {
    Objects.requireNonNull(def, "Definition cannot be null");
    // Matching entries are fetched and then deleted one record at a time while iterating the
    // cursor.
    NwBundleExtractionEntriesOps.deleteAllForDefinition(user, def);
  }

  public BundleExtractionEntriesPojo insertBundleExtractionEntry(@NonNull BundleExtractionHeaderPojo header, @NonNull BundleExtractionEntriesPojo entry) {
    Objects.requireNonNull(header, "Header cannot be null");
    Objects.requireNonNull(entry, "Entry cannot be null");

    // The helper sets the passed entry's header id to the header's nwId, then returns a new pojo
    // built from the stored document.
    return NwBundleExtractionEntriesOps.insert(user, header, entry);
  }

  @Override
  public BundleExtractionEntriesPojo updateBundleExtractionEntry(@NonNull BundleExtractionHeaderPojo header, @NonNull BundleExtractionEntriesPojo entry) {
    Objects.requireNonNull(header, "Header cannot be null");
    Objects.requireNonNull(entry, "Entry cannot be null");

    // The header is only null-checked; the update is keyed by the entry's own nwId and a base
    // version derived from the entry's document.
    return NwBundleExtractionEntriesOps.update(user, entry);
  }

  public @NonNull BundleCreationRecordsPojo insertBundleCreationRecord(
      @NonNull BundleCreationHeaderPojo header, @NonNull BundleCreationRecordsPojo record) {

    Objects.requireNonNull(record, "Record cannot be null");
    // The record's nwHeaderId is set to the header's nwId before the insert, and the returned pojo
    // comes from the stored document.
    return NwBundleRecordsOps.insert(user, header, record);
  }
}
