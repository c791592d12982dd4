/*
 * Carries header-detail groups of records through a bundle, with WorkflowHeader and its
 * WorkflowDetail rows as the only configured pair. At creation it fetches a header's child rows,
 * writes each one as its own entry under the header's path, and keeps them in the entry's store by
 * detail type. At extraction it reads those stored entries back from the bundle into the auxiliary
 * store. At commit it inserts each detail pointing at the newly created header. Types missing from
 * the map pass through all three steps untouched.
 */
package net.sysaza.migration.bundler.lifecycle;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.sysaza.dataaccess.nate.NateRecord;
import net.sysaza.dataaccess.nate.NateService;
import net.sysaza.dataaccess.nate.ResultSet;
import net.sysaza.dataaccess.utilities.OMMap;
import net.sysaza.dataaccess.utilities.OMObject;
import net.sysaza.migration.bundler.bundlemanifest.BundleEntry;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifestPath;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleCreationEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.operations.NwBundleCommitTransaction;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;
import net.sysaza.nwdb.nwdbimpl.NwDbInsertStatementLowLevelBuilder;
import net.sysaza.nwdb.nwdbimpl.NwDbTableTypeEntry;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Augmenter for Header-Detail relations.
 */
public class NwHDStructureAugmenter implements
  CreationAugmenter,
  ExtractionAugmenter,
  CommitAugmenter
{
  /**
   * Keys are header types and values are the detail types copied with them; adding a pair here
   * enables all three steps for it.
   */
  private static final Map<String, List<String>> SUPPORTED_HD_TYPES = Map.of(
    "WorkflowHeader",
    List.of("WorkflowDetail")
  );

  private static final Predicate<String> IS_SUPPORTED = SUPPORTED_HD_TYPES::containsKey;

  private final NwContext user;

  public NwHDStructureAugmenter(
    @NonNull NwContext user
  )
  {
    this.user = user;
  }

  @Override
  public void creationAugmentation(
    @NonNull BundleEntry bundleEntry,
    @NonNull BundleCreationEntriesPojo creationEntry,
    @NonNull Consumer<@NonNull BundleEntry> writeToBundle
  )
  {
    String header = bundleEntry.getObjectType();

    if (!IS_SUPPORTED.test(header))
    {
      return;
    }

    List<String> details = SUPPORTED_HD_TYPES.get(header);

    // Children are looked up by the nwId field of the fetched header record.
    String parentId = bundleEntry.getRecord().getString("nwId");

    for (String detail : details)
    {
      try (ResultSet result = NateService.getService().createChildFetchOperation(
        user,
        parentId,
        detail,
        null
      ).execute())
      {
        while (result.hasNext())
        {
          NateRecord next = result.next();

          // Each detail path is resolved against the header's own path and keyed by detail type
          // and the child's nwId.
          BundleManifestPath path = bundleEntry.getObjectPath().resolve(new BundleManifestPath(
            detail,
            next.getNwId()
          ));

          BundleEntry detailEntry = new BundleEntry()
            .setObjectType(detail)
            .setObjectName(next.getNwId())
            .setObjectPath(path)
            .setRecord(next.getDataDocument());

          //TODO Only include details if they are in a valid status based on the
          // creation def?
          writeToBundle.accept(detailEntry);
          // Recording the entry in the header's store is what lets extractionAugmentation find the
          // details later.
          bundleEntry.getBundleStore().addStore(detail, detailEntry);
        }
      }
      catch (NwException nwEx)
      {
        // The try-with-resources has already closed the result set when the wrapped exception is
        // thrown.
        throw new BundleRTException(nwEx);
      }
    }
  }

  @Override
  public void extractionAugmentation(
    @NonNull BundleEntry bundleEntry,
    @NonNull BundleExtractionEntriesPojo extractionEntry,
    @NonNull Function<BundleManifestPath, Document> readFromBundle
  )
  {
    String header = bundleEntry.getObjectType();

    if (!IS_SUPPORTED.test(header))
    {
      return;
    }

    List<String> details = SUPPORTED_HD_TYPES.get(header);


    for (String detail : details)
    {
      // Only the detail entries stored during creation are read back; nothing is fetched from the
      // database here.
      List<BundleEntry> detailEntries = bundleEntry.getBundleStore().getStore(detail);

      detailEntries.forEach(detailEntry -> {
        Document detailRecord = readFromBundle.apply(
          detailEntry.getObjectPath()
        );

        // The name comes from the record's nwId field; creation set the entry name from the same
        // child id.
        extractionEntry.addAuxiliaryStore(detail, new BundleExtractionEntriesPojo()
          .setObjectType(detail)
          .setObjectName(detailRecord.getString("nwId"))
          .setPayload(detailRecord)
        );
      });
    }
  }

  @Override
  public void commitAugmentation(
    @NonNull BundleCommitTransaction transaction,
    @NonNull BundleExtractionEntriesPojo entry
  )
  {
    String header = entry.getObjectType();

    if (!IS_SUPPORTED.test(header))
    {
      return;
    }

    List<String> details = SUPPORTED_HD_TYPES.get(header);

    // The cast requires the transaction returned by NwBundleLifecycleInitializer's commit; any
    // other type throws ClassCastException.
    NwBundleCommitTransaction nwTransaction = (NwBundleCommitTransaction)transaction;

    for (String detail : details)
    {
      try
      {
        List<BundleExtractionEntriesPojo> detailEntries = entry.getAuxiliaryStore().getStore(detail);

        OMObject om = OMMap.getOMObject(detail);
        NwDbTableTypeEntry tableEntry = new NwDbTableTypeEntry(
          detail,
          om.getBdmType()
        );

        for (BundleExtractionEntriesPojo detailEntry : detailEntries)
        {
          Document payload = detailEntry.getPayload();
          // Each detail is relinked to the id of the header just inserted, overwriting any header
          // id it carried from the source.
          payload.put("nwHeaderId", nwTransaction.getId());
          // A separate connection is opened and closed for each detail row.
          try (NwDbConnection conn = NwDbConnection.getConnection(user, om.getBdmType()))
          {
            //TODO If wicket - sly status and lives need to be populated from
            // wicket? Target assignments???
            //TODO ValidationTrigger? Figure out how to skip if manually cleansed?
            //TODO Delivery? Somehow? Skip? Configured via attribute?
            //TODO Composition?
            new NwDbInsertStatementLowLevelBuilder(
              user,
              tableEntry,
              payload
            ).build()
              .execute(conn);
          }
        }
      }
      catch (NwException nwEx)
      {
        // A failure on any row stops the loop and propagates; rows already inserted are not
        // removed here.
        throw new BundleRTException(nwEx);
      }
    }
  }
}
