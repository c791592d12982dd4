// Stand-in of the host platform, not the real one: the runner. It does the host's part of calling a logic
// block on a stored record, and no more:
//
//     LogicBlockCaller <data-folder> <logic block class> <Table> <nwId>
//
// It opens the data folder as the user of its context.json, hands the stored record to a new instance of the
// logic block, saves the output record over the stored one, commits, then runs the queued batch jobs.
package net.sysaza.logicblocks.lbcaller;

import java.nio.file.Path;

import net.sysaza.batch.BatchRuntime;
import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.dataaccess.nate.FetchSpecification;
import net.sysaza.dataaccess.nate.NateRecord;
import net.sysaza.dataaccess.nate.NateService;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwRuntimeException;

import org.bson.Document;
import org.bson.json.JsonWriterSettings;

public final class LogicBlockCaller {

    private LogicBlockCaller() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("Usage: LogicBlockCaller <data-folder> <logic block class> <Table> <nwId>");
            System.exit(2);
        }
        NwContext user = NwContext.open(Path.of(args[0]));
        Document output;
        try {
            output = call(user, args[1], args[2], args[3]);
        } catch (NwRuntimeException e) {
            System.err.println("Refused: " + e.getTranslatedMessage(user.getLocale()));
            System.exit(1);
            return;
        }
        System.out.println(output.toJson(JsonWriterSettings.builder().indent(true).build()));
        for (BatchRuntime.FinishedJob job : BatchRuntime.getServices().runQueued()) {
            System.out.println(job.summary() + " [" + job.batchId() + "]: " + job.status() + ", "
                    + job.notificationStatus() + ": " + job.message());
        }
    }

    /**
     * Calls the logic block on the user's stored record, saves its output record over it and commits.
     * When the logic block throws, nothing is saved.
     */
    public static Document call(NwContext user, String logicBlockClass, String table, String nwId) throws Exception {
        NateRecord stored = NateService.getService().createFetchOperation(user, new FetchSpecification.Builder()
                .setTable(table).setFilterCriteria(new Document("nwId", nwId)).build())
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No " + table + " record " + nwId));
        LogicBlockBase logicBlock = (LogicBlockBase) Class.forName(logicBlockClass).getDeclaredConstructor()
                .newInstance();
        logicBlock.setNwContext(user);
        Document output;
        try {
            output = logicBlock.execute(new LogicBlockInput(stored.getDataDocument())).getOutputRecordData();
            NateService.getService().createUpdateOperation(user, new NateRecord.Builder().table(table).nwId(nwId)
                    .dataDocument(output).build()).execute();
        } catch (Exception e) {
            user.reload();
            throw e;
        }
        user.commit();
        return output;
    }
}
