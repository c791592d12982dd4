/*
 * Tests the resolution step on an extracted header. After the clashing report entry globex_Summary
 * gets a new name, resolution checks that name against the tenant and against the other entries of
 * the bundle. When the name passes, resolution applies it to the entry and to the references in
 * the workflow payload and its detail rows. A clashing name leaves the entry and the header
 * INVALID, with one message per kind of conflict. Resolution is refused while the header's
 * extraction job is still queued.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.sysaza.nwcontext.NwContext;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** BundleResolutionExecutionLB. */
class ResolutionExecutionTest {

    private static final String TABLE = "BundleExtractionHeader";
    private static final String ENTRIES = "BundleExtractionEntries";

    @Test
    void renameIsCheckedAndAppliedToTheBundle(@TempDir Path dir) throws Exception {
        NwContext target = Tenants.extracted(dir);
        Tenants.rename(target, "globex_Summary2");

        // Resolution returns the updated header, and the same status is found in the stored row.
        Document output = Tenants.call(target, BundleResolutionExecutionLB.class, TABLE, "beh-1");
        assertEquals("VALID", output.get("BundleExtractionStatus"));
        assertEquals("The bundle is ready to be committed.", output.get("BundleExtractionStatusMessage"));
        assertEquals("VALID", Tenants.row(target, TABLE, "nwId", "beh-1").get("BundleExtractionStatus"));

        Document report = Tenants.row(target, ENTRIES, "BundleMetadataTypeLookup", "ReportDefinition");
        assertEquals("VALID", report.get("BundleExtractionStatus"));
        // The new name replaces BundleMetadataObjectName, and the payload's ReportName follows it.
        assertEquals("globex_Summary2", report.get("BundleMetadataObjectName"));
        assertEquals("globex_Summary2", report.get("BundleMetadataPayload", Document.class).get("ReportName"));
        Document workflow = Tenants.row(target, ENTRIES, "BundleMetadataTypeLookup", "WorkflowHeader");
        assertEquals("globex_Summary2", workflow.get("BundleMetadataPayload", Document.class).get("ApprovalReport"));
        // The first detail row's Report field is rewritten too, so references held in auxiliary
        // rows follow the rename.
        Document detail = workflow.get("BundleMetadataAuxiliary", Document.class).get("AuxiliaryStore", Document.class)
                .getList("WorkflowDetail", Document.class).get(0).get("BundleMetadataPayload", Document.class);
        assertEquals("globex_Summary2", detail.get("Report"));
    }

    @Test
    void conflictsAndRunningJobRefusal(@TempDir Path dir) throws Exception {
        NwContext target = Tenants.extracted(dir);
        // Three conflicts are planted. One is a report globex_Daily already in the tenant. The
        // other is a second VALID report entry of beh-1, named globex_Weekly and renamed to
        // globex_Monthly.
        target.getTable("ReportDefinition").add(new Document("nwId", "rp-8").append("nwTenantStripe", "globex")
                .append("Lifecycle", "main").append("ReportName", "globex_Daily"));
        target.getTable(ENTRIES).add(new Document("nwId", "other").append("nwTenantStripe", "globex")
                .append("nwHeaderId", "beh-1").append("BundleMetadataTypeLookup", "ReportDefinition")
                .append("BundleMetadataObjectName", "globex_Weekly").append("BundleMetadataObjectReName", "globex_Monthly")
                .append("BundleExtractionStatus", "VALID"));
        target.commit();

        // Each rename trips a different check: an existing tenant object, another entry's name,
        // and another entry's new name. After all three the header is still INVALID.
        assertEquals("An object of this type and name already exists in this tenant.", resolve(target, "globex_Daily"));
        assertEquals("Another entry of the bundle already has this name.", resolve(target, "globex_Weekly"));
        assertEquals("Another entry of the bundle is already renamed to this name.", resolve(target, "globex_Monthly"));
        assertEquals("INVALID", Tenants.row(target, TABLE, "nwId", "beh-1").get("BundleExtractionStatus"));

        // Extraction is submitted but its job is not run yet, so the header is PROCESSING with a
        // queued job, and resolution is refused.
        Tenants.call(target, BundleExtractionExecutionLB.class, TABLE, "beh-1");
        assertEquals("The extraction header cannot be changed while its job is processing.",
                Tenants.refusal(target, BundleResolutionExecutionLB.class, TABLE, "beh-1"));
        // After the job has run, the header is forced back to PROCESSING with that finished job's
        // id; append overwrites both keys. Resolution must then go through without throwing, so
        // the refusal depends on the job still being queued, not on the status field alone.
        String finishedJob = Tenants.runJob().batchId();
        Tenants.row(target, TABLE, "nwId", "beh-1").append("BundleExtractionStatus", "PROCESSING")
                .append("BundleBatchJobId", finishedJob);
        Tenants.call(target, BundleResolutionExecutionLB.class, TABLE, "beh-1");
    }

    /** Renames the INVALID entry, resolves, and gives the entry's status message; the entry must stay INVALID. */
    private static String resolve(NwContext target, String newName) throws Exception {
        // The entry is looked up by its original name, both before the call and after it. A
        // refused rename leaves that name in place.
        Document entry = Tenants.row(target, ENTRIES, "BundleMetadataObjectName", "globex_Summary");
        entry.put("BundleMetadataObjectReName", newName);
        Tenants.call(target, BundleResolutionExecutionLB.class, TABLE, "beh-1");
        entry = Tenants.row(target, ENTRIES, "BundleMetadataObjectName", "globex_Summary");
        assertEquals("INVALID", entry.get("BundleExtractionStatus"));
        return entry.getString("BundleExtractionStatusMessage");
    }
}
