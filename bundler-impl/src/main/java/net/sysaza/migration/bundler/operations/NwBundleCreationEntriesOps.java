package net.sysaza.migration.bundler.operations;

import java.util.Objects;

import net.sysaza.dataaccess.nate.FetchSpecification;
import net.sysaza.dataaccess.nate.NateService;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Class containing database operations to handle bundle creation entries
 */
final class NwBundleCreationEntriesOps {

  /**
   * Class Constructor, disallowed. Exists to prevent Class from being instantiated
   */
  private NwBundleCreationEntriesOps() {
    throw new AssertionError("Cannot be instantiated");
  }

  /**
   * Fetch all bundle entries for a particular bundle definition
   *
   * @param user User Context
   * @param def  Bundle Definition
   *
   * @return List of fetched bundle entries in an Operation Result Set
   */
  static NwBundleOperationResultSet<BundleCreationEntriesPojo> fetchForDefinition(
      @NonNull NwContext user, @NonNull BundleCreationHeaderPojo def) {

    Objects.requireNonNull(user, "User cannot be null");
    Objects.requireNonNull(def, "Definition cannot be null");

    // Entries belong to a definition through nwHeaderId, which is matched against the definition's
    // nwId.
    Document filter = new Document("nwHeaderId", def.getNwId());

    FetchSpecification fetchSpec = new FetchSpecification.Builder()
        .setTable(BundleCreationEntriesPojo.TABLE_NAME)
        .setFilterCriteria(filter)
        .build();
    try {
      // The set is returned with its cursor still open, so the caller must close it. NwException
      // is turned into the unchecked BundleRTException.
      return new NwBundleOperationResultSet<>(NateService
          .getService()
          .createFetchOperation(user,
              fetchSpec)
          .execute(),
          BundleCreationEntriesPojo.class);
    } catch (NwException nwEx) {
      throw new BundleRTException(nwEx);
    }
  }
}
