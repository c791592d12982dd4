// Stand-in of the host platform, not the real one: table facts from the OMObjects table of the data folder in use.
package net.sysaza.dataaccess.utilities;

import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwExceptionErrorCode;
import net.sysaza.utilities.exceptions.NwRuntimeException;

public final class OMMap {

    private OMMap() {
    }

    public static OMObject getOMObject(String table) {
        return NwContext.current().getTable("OMObjects").stream()
                .filter(row -> table.equals(row.getString("Table")))
                .findFirst().map(OMObject::new)
                .orElseThrow(() -> new NwRuntimeException(NwExceptionErrorCode.DEFAULT, "No OMObjects row", table));
    }
}
