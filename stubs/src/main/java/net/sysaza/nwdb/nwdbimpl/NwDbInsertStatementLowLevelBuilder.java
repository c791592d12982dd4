// Stand-in of the host platform, not the real one: a plain insert of a document as a new row of the
// connection's user (new nwId, the user's tenant stripe).
package net.sysaza.nwdb.nwdbimpl;

import net.sysaza.dataaccess.nate.NateService;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.nwdb.NwDbConnection;
import net.sysaza.nwdb.NwDbInsertResult;
import net.sysaza.utilities.exceptions.NwException;

import org.bson.Document;

public final class NwDbInsertStatementLowLevelBuilder {

    private final NwDbTableTypeEntry entry;
    private final Document doc;

    public NwDbInsertStatementLowLevelBuilder(NwContext user, NwDbTableTypeEntry entry, Document doc) {
        this.entry = entry;
        this.doc = doc;
    }

    /** Changes nothing: the stand-in's record service runs no triggers to skip. */
    public NwDbInsertStatementLowLevelBuilder setSkipNateProcessing(boolean skipNateProcessing) {
        return this;
    }

    public Statement build() {
        return connection -> new NwDbInsertResult(
                NateService.insert(connection.getUser(), entry.getTableName(), doc).getNwId());
    }

    @FunctionalInterface
    public interface Statement {
        NwDbInsertResult execute(NwDbConnection connection) throws NwException;
    }
}
