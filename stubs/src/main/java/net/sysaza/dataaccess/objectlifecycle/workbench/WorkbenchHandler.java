// Stand-in of the host platform, not the real one: records an object change as a row of the table WorkbenchChanges.
package net.sysaza.dataaccess.objectlifecycle.workbench;

import net.sysaza.dataaccess.logicblocks.SystemLibraryMethod;
import net.sysaza.dataaccess.nate.NateService;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;

public final class WorkbenchHandler {

    private final NwContext user;
    private final SystemLibraryMethod.MethodType method;
    private final String nwId;
    private final String table;

    /** previous and current are the object's data before and after the change; the row keeps table, id and method. */
    public WorkbenchHandler(NwContext user, SystemLibraryMethod.MethodType method, Document previous, String nwId,
            Document current, String table) {
        this.user = user;
        this.method = method;
        this.nwId = nwId;
        this.table = table;
    }

    public void trackObjectChange() throws NwException {
        NateService.insert(user, "WorkbenchChanges", new Document("Table", table)
                .append("ObjectNwId", nwId)
                .append("Method", method.name()));
    }
}
