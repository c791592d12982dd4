package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.sysaza.batch.BatchRuntime;
import net.sysaza.batch.BatchRuntime.FinishedJob;
import net.sysaza.logicblocks.lbcaller.LogicBlockCaller;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwRuntimeException;

import org.bson.Document;

/**
 * Test helper: copies of the sample tenants of stubs/sample, and logic blocks called on them as the runner does.
 */
final class Tenants {

    static final String SEP = System.lineSeparator();

    private Tenants() {
    }

    /** Copies the sample tenant ("source" or "target") into dir. */
    static Path copy(Path dir, String sample) throws IOException {
        Path from = Path.of("..", "stubs", "sample", sample);
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : files.toList()) {
                Path to = dir.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to);
                }
            }
        }
        return dir;
    }

    static NwContext open(Path dir, String sample) throws IOException {
        return NwContext.open(copy(dir, sample));
    }

    /** Sets one field of the folder's context.json. */
    static void setContext(Path dir, String key, Object value) throws IOException {
        Path file = dir.resolve("context.json");
        Files.writeString(file, Document.parse(Files.readString(file)).append(key, value).toJson());
    }

    static Document call(NwContext user, Class<?> logicBlock, String table, String nwId) throws Exception {
        return LogicBlockCaller.call(user, logicBlock.getName(), table, nwId);
    }

    /** The translated text of the refusal the logic block throws. */
    static String refusal(NwContext user, Class<?> logicBlock, String table, String nwId) {
        return assertThrows(NwRuntimeException.class, () -> call(user, logicBlock, table, nwId))
                .getTranslatedMessage(Locale.US);
    }

    /** The header as a submitting logic block gives it back: PROCESSING, with its batch id and both messages. */
    static void assertSubmitted(Document header, String submitted) {
        assertEquals("PROCESSING", header.get("BundleExtractionStatus"));
        assertFalse(header.getString("BundleBatchJobId").isEmpty());
        assertEquals(submitted + SEP + "Refresh the record once the job has finished to see its outcome.",
                header.get("BundleExtractionStatusMessage"));
    }

    /** Runs the queued batch jobs; there must be exactly one. */
    static FinishedJob runJob() {
        List<FinishedJob> jobs = BatchRuntime.getServices().runQueued();
        assertEquals(1, jobs.size());
        return jobs.get(0);
    }

    static Document row(NwContext user, String table, String key, Object value) {
        return user.getTable(table).stream().filter(row -> value.equals(row.get(key))).findFirst().orElseThrow();
    }

    /** Creates the source's sample bundle and gives the path of its zip. */
    static Path createBundle(Path dir) throws Exception {
        NwContext source = open(dir, "source");
        call(source, BundleCreationExecutionLB.class, "BundleCreationHeader", "bch-1");
        runJob();
        return zipOf(dir, source.getTable("BundleCreationRecords").get(0));
    }

    /** The path of the zip attached to the BundleCreationRecords row of the data folder dir. */
    static Path zipOf(Path dir, Document record) {
        return dir.resolve("attachments/BundleCreationRecords").resolve(record.getString("nwId"))
                .resolve(record.getString("BundleReferenceName"));
    }

    /** Attaches the file to the target's extraction header beh-1 under the given name. */
    static void attach(NwContext target, Path file, String name) throws IOException {
        Path dir = target.getFolder().resolve("attachments/BundleExtractionHeader/beh-1");
        Files.createDirectories(dir);
        Files.copy(file, dir.resolve(name));
    }

    /** The target with the source's sample bundle extracted into its header beh-1. */
    static NwContext extracted(Path dir) throws Exception {
        Path zip = createBundle(dir.resolve("source"));
        NwContext target = open(dir.resolve("target"), "target");
        attach(target, zip, "bundle.zip");
        call(target, BundleExtractionExecutionLB.class, "BundleExtractionHeader", "beh-1");
        runJob();
        return target;
    }

    /** Gives the INVALID sample entry globex_Summary a new name. */
    static void rename(NwContext target, String newName) {
        row(target, "BundleExtractionEntries", "BundleMetadataObjectName", "globex_Summary")
                .put("BundleMetadataObjectReName", newName);
    }
}
