/*
 * Tests bundle creation on the sample source tenant. Calling the creation logic block queues one
 * CREATE job, and running that job writes a zip attached to a new BundleCreationRecords row. The
 * zip is read back entry by entry as JSON. The manifest lists each bundled object with its
 * auxiliary rows, and each object has its own folder holding its record, its detail rows and its
 * translations. The other tests change the sample before the call, to cover translation handling
 * and the failure when an entry names an object that does not exist.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipFile;

import net.sysaza.batch.BatchJobStatus;
import net.sysaza.batch.BatchRuntime.FinishedJob;
import net.sysaza.batch.NotificationStatus;
import net.sysaza.nwcontext.NwContext;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** BundleCreationExecutionLB, then the CREATE job. */
class CreationExecutionTest {

    @Test
    void createsZipAttachedToNewRecord(@TempDir Path dir) throws Exception {
        NwContext source = Tenants.open(dir, "source");
        Tenants.call(source, BundleCreationExecutionLB.class, "BundleCreationHeader", "bch-1");
        FinishedJob job = Tenants.runJob();
        assertEquals("Bundle Job: CREATE", job.summary());
        assertEquals(BatchJobStatus.SUCCESS, job.status());
        assertEquals(NotificationStatus.SUCCESS, job.notificationStatus());

        // The reference name is the definition name, a timestamp and .zip. Only the prefix and the
        // shape of the date are matched because the time varies between runs.
        Document record = source.getTable("BundleCreationRecords").get(0);
        assertEquals("bch-1", record.get("nwHeaderId"));
        assertTrue(record.getString("BundleReferenceName").matches("ApprovalBundle_\\d{4}-\\d\\d-\\d\\dT.+\\.zip"));
        // Tenants.zipOf finds the file at attachments/BundleCreationRecords/<record
        // nwId>/<reference name> under the tenant folder.
        try (ZipFile zip = new ZipFile(Tenants.zipOf(dir, record).toFile())) {
            Document manifest = read(zip, "manifest/object.json");
            assertEquals("24.2", manifest.get("Release"));
            assertEquals("acme", manifest.get("NameSpace"));
            // The manifest lists the workflow first and the report second, and the assertion fixes
            // that order.
            List<Document> entries = manifest.getList("BundleEntries", Document.class);
            assertEquals(List.of("acme_Approval", "acme_Summary"),
                    entries.stream().map(entry -> entry.getString("ObjectName")).toList());
            // Auxiliary rows sit in a BundleStore document nested inside the entry's own
            // BundleStore field. The workflow has two detail rows and two translation rows.
            Document store = entries.get(0).get("BundleStore", Document.class).get("BundleStore", Document.class);
            assertEquals(2, store.getList("WorkflowDetail", Document.class).size());
            assertEquals(2, store.getList("WorkflowHeaderTranslations", Document.class).size());

            Document header = read(zip, "WorkflowHeader/acme_Approval/object.json");
            assertEquals("acme_Approval", header.get("WorkflowName"));
            // Audit fields are stripped from the bundled record only. The check after the zip is
            // closed shows that the source row still holds its creator.
            for (String audit : List.of("nwCreatedDate", "nwCreatedByUser", "nwLastModifiedDate", "nwLastModifiedByUser")) {
                assertFalse(header.containsKey(audit), audit);
            }
            // Each detail row gets a folder named by its nwId, wd-2 here, under a folder named
            // after the child table.
            assertEquals("acme_Sign", read(zip, "WorkflowHeader/acme_Approval/WorkflowDetail/wd-2/object.json")
                    .get("StepName"));
            // Translations are stored per language and per field, so the fr-FR description sits at
            // fr-FR/WorkflowDescription under the child table folder.
            assertEquals("Circuit de validation",
                    read(zip, "WorkflowHeader/acme_Approval/WorkflowHeaderTranslations/fr-FR/WorkflowDescription")
                            .get("WorkflowDescription"));
            assertEquals("Summary", read(zip, "ReportDefinition/acme_Summary/object.json").get("Title"));
        }
        assertEquals("ann", Tenants.row(source, "WorkflowHeader", "nwId", "wf-1").get("nwCreatedByUser"));
    }

    @Test
    void translationRowIsBundledOnceWhateverItsTranslatableFields(@TempDir Path dir) throws Exception {
        // Adding WorkflowTitle as a second translatable field must not duplicate the translation
        // rows: the store still holds two. The bundled header carries the title's TranslationId,
        // wf-1-title, as its WorkflowTitle value.
        NwContext source = Tenants.open(dir, "source");
        Tenants.row(source, "OMObjects", "Table", "WorkflowHeader")
                .put("TranslatableFields", List.of("WorkflowDescription", "WorkflowTitle"));
        Tenants.row(source, "WorkflowHeader", "nwId", "wf-1").put("WorkflowTitle", new Document("TranslationId", "wf-1-title"));
        Tenants.call(source, BundleCreationExecutionLB.class, "BundleCreationHeader", "bch-1");
        assertEquals(BatchJobStatus.SUCCESS, Tenants.runJob().status());

        try (ZipFile zip = new ZipFile(Tenants.zipOf(dir, source.getTable("BundleCreationRecords").get(0)).toFile())) {
            Document store = read(zip, "manifest/object.json").getList("BundleEntries", Document.class).get(0)
                    .get("BundleStore", Document.class).get("BundleStore", Document.class);
            assertEquals(2, store.getList("WorkflowHeaderTranslations", Document.class).size());
            assertEquals("wf-1-title", read(zip, "WorkflowHeader/acme_Approval/object.json").get("WorkflowTitle"));
        }
    }

    @Test
    void missingObjectFailsTheJobAndInsertsNoRecord(@TempDir Path dir) throws Exception {
        NwContext source = Tenants.open(dir, "source");
        // Entry bce-2 is pointed at a ReportDefinition name the source does not have. The job
        // fails with a message naming the table and the missing name, and no record row is
        // inserted.
        Tenants.row(source, "BundleCreationEntries", "nwId", "bce-2")
                .put("BundleMetadataObjectLookup", new Document("DataItemScreenValue", "acme_Missing"));
        Tenants.call(source, BundleCreationExecutionLB.class, "BundleCreationHeader", "bch-1");
        FinishedJob job = Tenants.runJob();
        assertEquals(BatchJobStatus.FAILED, job.status());
        assertEquals(NotificationStatus.FAILED, job.notificationStatus());
        assertEquals("No object of table ReportDefinition named acme_Missing can be found.", job.message());
        assertTrue(source.getTable("BundleCreationRecords").isEmpty());
    }

    /**
     * getEntry gives null for a path not in the zip, and ZipFile.getInputStream then throws, so a
     * missing file fails the test rather than reading as empty.
     */
    private static Document read(ZipFile zip, String path) throws IOException {
        return Document.parse(new String(zip.getInputStream(zip.getEntry(path)).readAllBytes()));
    }
}
