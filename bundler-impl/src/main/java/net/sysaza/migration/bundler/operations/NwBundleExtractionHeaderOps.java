package net.sysaza.migration.bundler.operations;

import java.util.Objects;

import net.sysaza.dataaccess.nate.FetchOperation;
import net.sysaza.dataaccess.nate.FetchSpecification;
import net.sysaza.dataaccess.nate.NateRecord;
import net.sysaza.dataaccess.nate.NateService;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;
import net.sysaza.utilities.function.NwConsumer;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Class containing database operations to handle bundle extraction definitions
 */
public final class NwBundleExtractionHeaderOps {

  /**
   * Class Constructor, disallowed. Exists to prevent Class from being instantiated
   */
  private NwBundleExtractionHeaderOps() {
    throw new AssertionError("Cannot be instantiated");
  }

  /**
   * Update this bundle extraction definition record in the database
   *
   * @param user  User Context
   * @param header Pojo memory representation of the definition record being updated
   */
  public static void update(@NonNull NwContext user, @NonNull BundleExtractionHeaderPojo header) {

    Objects.requireNonNull(user, "User cannot be null");
    Objects.requireNonNull(header, "Header cannot be null");

    try {
      Document doc = header.toDoc();
      // The header's document replaces the stored record's whole data document. The updated
      // document returned by the operation is discarded.
      fetchById(user, header.getNwId(), record -> {
        record.setDataDocument(doc);

        NateService.getService().createUpdateOperation(user, record).execute().getDataDocument();
      });

    } catch (NwException nwEx) {
      throw new BundleRTException(nwEx);
    }
  }

  /**
   * Utility method to fetch a bundle definition record by Nextworld ID
   *
   * @param user     User Context
   * @param id       ID of the record to be fetched
   * @param callback Callback to execute on the fetched record
   */
  private static void fetchById(@NonNull NwContext user,
      @NonNull String id,
      @NonNull NwConsumer<NateRecord> callback)
      throws NwException {

    FetchSpecification fetch = new FetchSpecification.Builder()
        .setTable(BundleExtractionHeaderPojo.TABLE_NAME)
        .setFilterCriteria(new Document("nwId", id))
        .build();

    FetchOperation operation = NateService.getService().createFetchOperation(user, fetch);
    // Marks the fetch as for update, since the callback writes back the record it receives.
    operation.setForUpdate(true);

    // The callback runs only on the first matching record; nwId is expected to match at most one.
    operation.executeForFirst(callback);
  }
}
