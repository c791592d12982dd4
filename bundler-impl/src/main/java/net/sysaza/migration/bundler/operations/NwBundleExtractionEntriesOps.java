package net.sysaza.migration.bundler.operations;

import java.util.Objects;

import net.sysaza.dataaccess.nate.FetchSpecification;
import net.sysaza.dataaccess.nate.NateDataUtils;
import net.sysaza.dataaccess.nate.NateRecord;
import net.sysaza.dataaccess.nate.NateService;
import net.sysaza.dataaccess.nate.ResultSet;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Class containing database operations to handle bundle extraction entries
 */
final class NwBundleExtractionEntriesOps {

  /**
   * Class Constructor, disallowed. Exists to prevent Class from being instantiated
   */
  private NwBundleExtractionEntriesOps() {
    throw new AssertionError("Cannot be instantiated");
  }

  /**
   * Insert a bundle extraction details record into the database
   *
   * @param user   User Context
   * @param header Extraction Definition
   * @param entry  Pojo holding the insert data
   */
  static BundleExtractionEntriesPojo insert(@NonNull NwContext user,
      @NonNull BundleExtractionHeaderPojo header,
      @NonNull BundleExtractionEntriesPojo entry) {

    Objects.requireNonNull(user, "User cannot be null");
    Objects.requireNonNull(header, "Header cannot be null");
    Objects.requireNonNull(entry, "Entry cannot be null");

    // Set link from header to details record
    entry.setHeaderId(header.getNwId());

    try {
      NateRecord record = new NateRecord.Builder().table(BundleExtractionEntriesPojo.TABLE_NAME)
          .dataDocument(entry.toDoc())
          .build();

      // The returned pojo is rebuilt from the stored document, so it carries values set during the
      // insert. The argument only gains the header id.
      NateRecord inserted =
          NateService.getService().createInsertOperation(user, record).execute();

      return BundleExtractionEntriesPojo.fromDoc(inserted.getDataDocument());

    } catch (NwException nwEx) {
      throw new BundleRTException(nwEx);
    }
  }

  /**
   * Update this bundle extraction details record in the database
   *
   * @param user  User Context
   * @param entry Pojo holding the update data
   */
  static BundleExtractionEntriesPojo update(@NonNull NwContext user,
      @NonNull BundleExtractionEntriesPojo entry) {

    Objects.requireNonNull(user, "User cannot be null");
    Objects.requireNonNull(entry, "Header cannot be null");

    Objects.requireNonNull(entry, "Entry cannot be null");

    Document doc;
    try {
      // The entry must come from a fetch or an insert. Its nwId selects the row, and the base
      // version is derived from its own document.
      doc = entry.toDoc();
      NateRecord record = new NateRecord.Builder()
          .table(BundleExtractionEntriesPojo.TABLE_NAME)
          .nwId(entry.getNwId())
          .baseVersion(NateDataUtils.deriveBaseVersion(doc))
          .dataDocument(doc)
          .build();

      NateRecord updated =
          NateService.getService().createUpdateOperation(user, record).execute();

      return BundleExtractionEntriesPojo.fromDoc(updated.getDataDocument());

    } catch (NwException nwEx) {
      throw new BundleRTException(nwEx);
    }
  }

  /**
   * Fetch all bundle details records matching the filter conditions for
   * a particular definition record
   *
   * @param user   User Context
   * @param def    Bundle Definition
   * @param filter Filter conditions
   *
   * @return List of fetched bundle details in an Operation Result Set
   */
  static NwBundleOperationResultSet<BundleExtractionEntriesPojo> fetchForDefinition(
      @NonNull NwContext user, @NonNull BundleExtractionHeaderPojo def,
      @Nullable BundleExtractionEntriesFilter filter) {

    Objects.requireNonNull(user, "User cannot be null");
    Objects.requireNonNull(def, "Definition cannot be null");

    // A null filter matches every entry of the definition. fetchDetails adds the header condition
    // in either case.
    Document filterDoc = filter == null ? new Document() : filter.toDoc();

    return new NwBundleOperationResultSet<>(fetchDetails(user, def, filterDoc),
        BundleExtractionEntriesPojo.class);
  }

  /**
   * Delete all extraction entries for a given extraction definition
   *
   * @param user User Context
   * @param def  bundle extraction definition
   */
  static void deleteAllForDefinition(@NonNull NwContext user,
      @NonNull BundleExtractionHeaderPojo def) {
    Objects.requireNonNull(user, "User cannot be null");
    Objects.requireNonNull(def, "Definition cannot be null");

    // Records are deleted one at a time while the fetch cursor is open. Try-with-resources closes
    // the cursor even when a delete throws. An empty result deletes nothing.
    try (ResultSet result = fetchDetails(user, def, new Document())) {

      while (result.hasNext()) {
        NateRecord next = result.next();
        NateService.getService().createDeleteOperation(user, next).execute();
      }
    } catch (NwException nwEx) {
      throw new BundleRTException(nwEx);
    }
  }

  /**
   * Utility method to fetch a bundle extraction details record(s) based on ID and Filter Doc
   *
   * @param user   User Context
   * @param header Bundle Extraction Definition
   * @param filter BSON doc holding a Filter criteria
   *
   * @return ResultSet of Fetched Bundle Extraction Details based on filter criteria
   */
  private static ResultSet fetchDetails(NwContext user,
      BundleExtractionHeaderPojo header,
      @NonNull Document filter) {

    // The caller's document is modified in place, and any nwHeaderId it already held is replaced.
    // A filter therefore cannot reach entries of another definition.
    filter.put("nwHeaderId", header.getNwId());

    FetchSpecification fetchSpec = new FetchSpecification.Builder()
        .setTable(BundleExtractionEntriesPojo.TABLE_NAME)
        .setFilterCriteria(filter)
        .build();

    try {
      // The result set is returned open, and callers must close it.
      return NateService.getService().createFetchOperation(user, fetchSpec).execute();
    } catch (NwException nwEx) {
      throw new BundleRTException(nwEx);
    }
  }
}
