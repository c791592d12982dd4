/*
 * Static helpers that read and write objects of any table, using OMMap metadata for that table.
 * fetch finds one object by the table's key field. insertDangerouslyIntoWorkbench writes a
 * document straight through a database connection without Nate processing, then records the
 * creation with the workbench handler. Nate errors become BundleRTException.
 */
package net.sysaza.migration.bundler.operations;

import net.sysaza.dataaccess.logicblocks.SystemLibraryMethod;
import net.sysaza.dataaccess.nate.FetchSpecification;
import net.sysaza.dataaccess.nate.NateRecord;
import net.sysaza.dataaccess.nate.NateService;
import net.sysaza.dataaccess.objectlifecycle.workbench.WorkbenchHandler;
import net.sysaza.dataaccess.utilities.OMMap;
import net.sysaza.dataaccess.utilities.OMObject;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;
import net.sysaza.nwdb.NwDbInsertResult;
import net.sysaza.nwdb.nwdbimpl.NwDbInsertStatementLowLevelBuilder;
import net.sysaza.nwdb.nwdbimpl.NwDbTableTypeEntry;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

public class NwBundleObjectOps {

  private NwBundleObjectOps() {
    throw new AssertionError("Cannot be instantiated");
  }

  public static Document fetch(NwContext user, @NonNull String table, @NonNull String name) {
    OMObject om = OMMap.getOMObject(table);

    // The key field's name comes from the table metadata and is matched against name.
    Document query = new Document(om.getKey(), name);

    // Tenancy is added to the filter by hand because the fetch below sets skipTenancy; lifecycle
    // is added only for tables that have lifecycles.
    query.put("nwTenantStripe", user.getTenant());
    if (om.hasLifecycles()) {
      query.put("Lifecycle", user.getLifecycle());
    }

    FetchSpecification fetch = new FetchSpecification.Builder().setTable(table)
        .setSkipTenancy(true)
        .setFilterCriteria(query)
        .build();

    try {
      // Returns the first match's data document, or null when nothing matches.
      return NateService.getService()
          .createFetchOperation(user, fetch)
          .findFirst()
          .map(NateRecord::getDataDocument)
          .orElse(null);
    } catch (NwException nwEx) {
      throw new BundleRTException(nwEx);
    }
  }

  public static String insertDangerouslyIntoWorkbench(NwContext user, @NonNull String table,
      @NonNull Document doc) {

    OMObject om = OMMap.getOMObject(table);

    // The connection is opened for the table's BDM type and closed when the try block ends.
    try (NwDbConnection connection = NwDbConnection.getConnection(user, om.getBdmType())) {
      NwDbInsertResult result =
          new NwDbInsertStatementLowLevelBuilder(user, new NwDbTableTypeEntry(table, om.getBdmType()), doc).setSkipNateProcessing(
              true).build().execute(connection);

      // Tracking runs after the insert because it needs the nwId that the insert generated.
      new WorkbenchHandler(user,
          SystemLibraryMethod.MethodType.OBJECT_LIFECYCLE_CREATE,
          null,
          result.getNwId(),
          doc,
          table).trackObjectChange();

      return result.getNwId();

    } catch (NwException nwEx) {
      throw new BundleRTException(nwEx);
    }

  }

}
