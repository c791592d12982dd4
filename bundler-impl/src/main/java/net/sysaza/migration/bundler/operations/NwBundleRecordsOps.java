package net.sysaza.migration.bundler.operations;

import java.util.Objects;

import net.sysaza.dataaccess.nate.NateRecord;
import net.sysaza.dataaccess.nate.NateService;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationRecordsPojo;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Class containing database operations to handle persistence of bundle creation archives
 */
final class NwBundleRecordsOps {

  /**
   * Class Constructor, disallowed. Exists to prevent Class from being instantiated
   */
  private NwBundleRecordsOps() {
    throw new AssertionError("Cannot be instantiated");
  }

  /**
   * Insert a bundle archive record into the database
   *
   * @param user   User Context
   * @param header Bundle Definition
   * @param record Record to insert into the database
   *
   * @return Inserted record representation as Pojo
   */
  static BundleCreationRecordsPojo insert(@NonNull NwContext user,
      @NonNull BundleCreationHeaderPojo header,
      @NonNull BundleCreationRecordsPojo record) {

    Objects.requireNonNull(user, "User cannot be null");
    Objects.requireNonNull(record, "Bundle Record cannot be null");
    // Links the record to its definition and modifies the argument. Header must not be null, since
    // it is dereferenced here.
    record.setNwHeaderId(header.getNwId());

    NateRecord nateRecord = new NateRecord.Builder().table(BundleCreationRecordsPojo.TABLE_NAME)
        .dataDocument(record.toDoc())
        .build();

    try {
      // Returns a pojo rebuilt from the stored document that holds values set during the insert.
      // NwException becomes BundleRTException.
      return BundleCreationRecordsPojo.fromDoc(NateService.getService()
          .createInsertOperation(user,
              nateRecord)
          .execute()
          .getDataDocument());
    } catch (NwException nwEx) {
      throw new BundleRTException(nwEx);
    }
  }
}
