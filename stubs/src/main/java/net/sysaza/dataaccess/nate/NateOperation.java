// Stand-in of the host platform, not the real one: an insert, update or delete, run by execute().
package net.sysaza.dataaccess.nate;

import net.sysaza.utilities.exceptions.NwException;

@FunctionalInterface
public interface NateOperation {

    /** Runs the operation and gives the record as stored (the removed one for a delete). */
    NateRecord execute() throws NwException;
}
