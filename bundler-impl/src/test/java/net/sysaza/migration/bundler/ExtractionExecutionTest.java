/*
 * Tests bundle extraction into the sample target tenant. A bundle made from the source is attached
 * to header beh-1. The EXTRACT job turns each manifest entry into a BundleExtractionEntries row
 * that holds the object's payload and auxiliary rows, and checks each entry against the tenant.
 * The first test also runs extraction a second time on the same header. The refusal test builds a
 * separate tenant folder for each case, each lacking one precondition, and expects the job to fail
 * with a specific message.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.sysaza.batch.BatchJobStatus;
import net.sysaza.batch.BatchRuntime.FinishedJob;
import net.sysaza.nwcontext.NwContext;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** BundleExtractionExecutionLB, then the EXTRACT job. */
class ExtractionExecutionTest {

    private static final String TABLE = "BundleExtractionHeader";

    @Test
    void extractsOneEntryPerManifestEntry(@TempDir Path dir) throws Exception {
        // Source and target use separate subfolders of one temp dir, so each has its own
        // attachments and data.
        Path zip = Tenants.createBundle(dir.resolve("source"));
        NwContext target = Tenants.open(dir.resolve("target"), "target");
        Tenants.attach(target, zip, "bundle.zip");

        Tenants.assertSubmitted(Tenants.call(target, BundleExtractionExecutionLB.class, TABLE, "beh-1"),
                "The bundle extraction job has been submitted.");
        assertEquals(BatchJobStatus.SUCCESS, Tenants.runJob().status());

        List<Document> entries = target.getTable("BundleExtractionEntries");
        assertEquals(2, entries.size());
        assertTrue(entries.stream().allMatch(entry -> "beh-1".equals(entry.get("nwHeaderId"))));
        // In the bundle, names carry the source prefix acme. The extracted entry and its payload,
        // including the ApprovalReport reference, carry the target prefix globex instead.
        Document workflow = Tenants.row(target, "BundleExtractionEntries", "BundleMetadataTypeLookup", "WorkflowHeader");
        assertEquals("globex_Approval", workflow.get("BundleMetadataObjectName"));
        assertEquals("VALID", workflow.get("BundleExtractionStatus"));
        Document payload = workflow.get("BundleMetadataPayload", Document.class);
        assertEquals("globex_Approval", payload.get("WorkflowName"));
        assertEquals("globex_Summary", payload.get("ApprovalReport"));
        // Auxiliary rows are wrapped: AuxiliaryStore holds one list per child table, and each item
        // keeps its row under BundleMetadataPayload.
        Document store = workflow.get("BundleMetadataAuxiliary", Document.class).get("AuxiliaryStore", Document.class);
        List<Document> details = store.getList("WorkflowDetail", Document.class);
        assertEquals(2, details.size());
        assertEquals("globex_Review", details.get(0).get("BundleMetadataPayload", Document.class).get("StepName"));
        // The bundle holds two translation rows, but the extracted entry keeps one, for en-US.
        // That row has lost its version field and is marked Changed.
        List<Document> translations = store.getList("WorkflowHeaderTranslations", Document.class);
        assertEquals(1, translations.size());
        Document translation = translations.get(0).get("BundleMetadataPayload", Document.class);
        assertEquals("en-US", translation.get("TranslationLanguage"));
        assertFalse(translation.containsKey("version"));
        assertEquals(true, translation.get("Changed"));

        // The report clashes with an existing target object of the same type and name, so it is
        // INVALID. A single INVALID entry is enough to make the header INVALID.
        Document report = Tenants.row(target, "BundleExtractionEntries", "BundleMetadataTypeLookup", "ReportDefinition");
        assertEquals("globex_Summary", report.get("BundleMetadataObjectName"));
        assertEquals("INVALID", report.get("BundleExtractionStatus"));
        assertEquals("An object of this type and name already exists in this tenant.",
                report.get("BundleExtractionStatusMessage"));
        Document header = Tenants.row(target, TABLE, "nwId", "beh-1");
        assertEquals("INVALID", header.get("BundleExtractionStatus"));
        assertEquals("One or more entries of the bundle need action before it can be committed.",
                header.get("BundleExtractionStatusMessage"));

        // Running extraction again on the same header does not duplicate entries: the count stays
        // at 2.
        Tenants.call(target, BundleExtractionExecutionLB.class, TABLE, "beh-1");
        assertEquals(BatchJobStatus.SUCCESS, Tenants.runJob().status());
        assertEquals(2, target.getTable("BundleExtractionEntries").size());
    }

    @Test
    void jobRefusals(@TempDir Path dir) throws Exception {
        // One bundle zip is made and attached in every case that needs one.
        Path zip = Tenants.createBundle(dir.resolve("source"));

        // Each case opens a fresh target copy in its own folder, so no case sees another case's
        // attachments or header changes.
        NwContext target = Tenants.open(dir.resolve("none"), "target");
        assertEquals("No bundle file is attached to the extraction header.", extract(target));

        target = Tenants.open(dir.resolve("two"), "target");
        Tenants.attach(target, zip, "one.zip");
        Tenants.attach(target, zip, "two.zip");
        assertEquals("More than one bundle file is attached to the extraction header.", extract(target));

        target = Tenants.open(dir.resolve("done"), "target");
        Tenants.attach(target, zip, "bundle.zip");
        Tenants.row(target, TABLE, "nwId", "beh-1").put("BundleExtractionStatus", "DONE");
        assertEquals("The bundle has already been committed.", extract(target));

        // Release in context.json is set to 25.1 before opening, while the bundle was made in
        // 24.2. The message gives both numbers.
        Tenants.copy(dir.resolve("release"), "target");
        Tenants.setContext(dir.resolve("release"), "Release", "25.1");
        target = NwContext.open(dir.resolve("release"));
        Tenants.attach(target, zip, "bundle.zip");
        assertEquals("The bundle was made in release 24.2, not in the user release 25.1.", extract(target));

        target = Tenants.open(dir.resolve("manifest"), "target");
        // This zip has one object file but no manifest/object.json, which is what the refusal
        // checks.
        Path noManifest = dir.resolve("no-manifest.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(noManifest))) {
            out.putNextEntry(new ZipEntry("ReportDefinition/acme_Summary/object.json"));
            out.write("{}".getBytes());
        }
        Tenants.attach(target, noManifest, "bundle.zip");
        assertEquals("The bundle file has no manifest.", extract(target));
        // A failed extraction leaves the entries table empty.
        assertTrue(target.getTable("BundleExtractionEntries").isEmpty());
    }

    /** Runs the extraction; the job must fail, and its message is given. */
    private static String extract(NwContext target) throws Exception {
        // Submission is not checked here; the outcome is read from the finished job's status and
        // message.
        Tenants.call(target, BundleExtractionExecutionLB.class, TABLE, "beh-1");
        FinishedJob job = Tenants.runJob();
        assertEquals(BatchJobStatus.FAILED, job.status());
        return job.message();
    }
}
