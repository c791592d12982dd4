// Stand-in of the host platform, not the real one: a table's business data model, read from its OMObjects row.
package net.sysaza.dataaccess;

import java.util.Set;

import net.sysaza.dataaccess.utilities.OMMap;
import net.sysaza.dataaccess.utilities.OMObject;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

public final class BdmProcessor {

    private final OMObject om;

    private BdmProcessor(OMObject om) {
        this.om = om;
    }

    public static BdmProcessor createBdmProcessor(NwContext user, String table) throws NwException {
        return new BdmProcessor(OMMap.getOMObject(table));
    }

    public Set<String> getTranslatableFieldNames() {
        return om.getTranslatableFields();
    }
}
