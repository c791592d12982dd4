// Stand-in of the host platform, not the real one: a connection to the user's store (one store for every BDM type).
package net.sysaza.nwdb;

import net.sysaza.dataaccess.BdmType;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

public final class NwDbConnection implements AutoCloseable {

    private final NwContext user;

    private NwDbConnection(NwContext user) {
        this.user = user;
    }

    public static NwDbConnection getConnection(NwContext user, BdmType bdmType) throws NwException {
        return new NwDbConnection(user);
    }

    public NwContext getUser() {
        return user;
    }

    /** The stand-in's store lives in the user's context, so there is nothing to release. */
    @Override
    public void close() {
    }
}
