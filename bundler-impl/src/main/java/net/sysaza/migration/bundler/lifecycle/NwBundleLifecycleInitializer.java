/*
 * Supplies the steps of bundle creation, extraction and commit that apply to each object, for one
 * user context. Creation loads the live record named by type and name and wraps it in an entry
 * whose path is built from the same pair. Extraction reads that record back out of the bundle by
 * the entry's path. Commit stamps the payload and inserts it under the bundle's lifecycle, then
 * returns a transaction holding the new id, which the augmenters use to link child rows.
 */
package net.sysaza.migration.bundler.lifecycle;

import java.util.Objects;
import java.util.function.Function;

import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifestPath;
import net.sysaza.migration.bundler.exceptions.BundleAPIErrorCode;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.operations.NwBundleCommitTransaction;
import net.sysaza.migration.bundler.operations.NwBundleObjectOps;
import net.sysaza.nwcontext.NwContext;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

public class NwBundleLifecycleInitializer implements BundleLifecycleInitializer
{
  private final NwContext user;

  public NwBundleLifecycleInitializer(
    @NonNull NwContext user
  )
  {
    Objects.requireNonNull(user, "User cannot be null");

    this.user = user;
  }

  @Override
  public @NonNull BundleEntry creationInitialization(
    @NonNull BundleCreationHeaderPojo header,
    @NonNull BundleCreationEntriesPojo creationEntry
  )
  {
    String table = creationEntry.getObjectType();
    String name = creationEntry.getObjectName();

    //todo verify upline bundletype has access to these tables

    Document record = NwBundleObjectOps.fetch(user, table, name);

    // A null fetch result is reported as OBJECT_CANNOT_BE_FOUND with the table and name, so
    // creation stops instead of bundling an empty record.
    if (record == null)
    {
      throw new BundleRTException(
        BundleAPIErrorCode.OBJECT_CANNOT_BE_FOUND,
        table,
        name
      );
    }

    BundleManifestPath path = new BundleManifestPath(
      table,
      name
    );

    return new BundleEntry()
      .setObjectType(table)
      .setObjectName(name)
      .setRecord(record)
      .setObjectPath(path);
  }

  @Override
  public @NonNull BundleExtractionEntriesPojo extractionInitialization(
    @NonNull BundleEntry bundleEntry,
    @NonNull Function<BundleManifestPath, Document> readFromBundle
  )
  {
    // The stored path is the lookup key into the bundle, so it must match the path built at
    // creation.
    Document record = readFromBundle.apply(
      bundleEntry.getObjectPath()
    );

    String table = bundleEntry.getObjectType();
    String name = bundleEntry.getObjectName();

    return new BundleExtractionEntriesPojo()
      .setObjectType(table)
      .setObjectName(name)
      .setPayload(record);
  }

  @Override
  public @NonNull BundleCommitTransaction commitInitialization(
    @NonNull BundleExtractionHeaderPojo header,
    @NonNull BundleExtractionEntriesPojo entry
  )
  {
    Document payload = entry.getPayload();

    // The lifecycle is saved before anything changes so the finally block can restore it.
    String userLifecycle = user.getLifecycle();
    String bundleLifecycle = header.getBundleLifecycle();

    // The payload is edited in place, so Lifecycle and znwSparseOwner stay on the entry after
    // commit. The owner becomes the importing user's tenant.
    payload.put(
      "Lifecycle",
      bundleLifecycle
    );

    payload.put(
      "znwSparseOwner",
      user.getTenant()
    );

    try
    {
      // The insert runs with the user switched to the bundle's lifecycle. The finally block
      // restores the saved value even when the insert throws, because this context object is
      // shared with the other configured components.
      user.setLifecycle(bundleLifecycle);
      String id = NwBundleObjectOps.insertDangerouslyIntoWorkbench(
        user,
        entry.getObjectType(),
        entry.getPayload()
      );
      return new NwBundleCommitTransaction(id);
    }
    finally
    {
      user.setLifecycle(userLifecycle);
    }
  }
}
