// Stand-in of the host platform, not the real one: the records a fetch found, as copies taken at execution.
package net.sysaza.dataaccess.nate;

import java.util.Iterator;
import java.util.List;

import net.sysaza.utilities.exceptions.NwException;

public final class ResultSet implements AutoCloseable {

    private final Iterator<NateRecord> records;

    ResultSet(List<NateRecord> records) {
        this.records = records.iterator();
    }

    public boolean hasNext() {
        return records.hasNext();
    }

    public NateRecord next() {
        return records.next();
    }

    /** Nothing is held open: the records were copied when the fetch ran. */
    @Override
    public void close() throws NwException {
    }
}
