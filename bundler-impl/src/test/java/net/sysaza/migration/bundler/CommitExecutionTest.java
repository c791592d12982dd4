/*
 * Tests the commit step for a bundle already extracted into the sample target tenant. A header
 * whose INVALID report entry was renamed and then resolved is committed by a batch job. A header
 * left exactly as extraction produced it is refused. Each test starts from fresh copies in a JUnit
 * temporary folder. The Tenants helper builds the source bundle, attaches it to header beh-1 and
 * runs extraction before anything here is called. Resolution must run before the commit call, or
 * the job sees a header that is not VALID.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Path;
import java.util.List;

import net.sysaza.batch.BatchJobStatus;
import net.sysaza.batch.BatchRuntime.FinishedJob;
import net.sysaza.nwcontext.NwContext;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** BundleCommitExecutionLB, then the COMMIT job. */
class CommitExecutionTest {

    /**
     * Commit reads and updates the same header row that extraction filled, so every call and
     * status check here uses the extraction header table.
     */
    private static final String TABLE = "BundleExtractionHeader";

    @Test
    void commitsValidEntriesIntoTheBundleLifecycle(@TempDir Path dir) throws Exception {
        NwContext target = resolved(dir);
        // The call only submits the job: assertSubmitted checks that the header comes back
        // PROCESSING with a batch id. runJob then runs the single queued job that does the commit.
        Tenants.assertSubmitted(Tenants.call(target, BundleCommitExecutionLB.class, TABLE, "beh-1"),
                "The bundle commit job has been submitted.");
        assertEquals(BatchJobStatus.SUCCESS, Tenants.runJob().status());

        Document report = Tenants.row(target, "ReportDefinition", "ReportName", "globex_Summary2");
        assertEquals("feature1", report.get("Lifecycle"));
        assertEquals("globex", report.get("nwTenantStripe"));
        // The committed report must not keep the id rp-1, so it is a new row in the target and not
        // a copy under the old id.
        assertNotEquals("rp-1", report.get("nwId"));
        Document workflow = Tenants.row(target, "WorkflowHeader", "WorkflowName", "globex_Approval");
        assertEquals("feature1", workflow.get("Lifecycle"));
        // The workflow's reference is the renamed report globex_Summary2, so the rename applied
        // during resolution reaches the committed dependent object.
        assertEquals("globex_Summary2", workflow.get("ApprovalReport"));
        String id = workflow.getString("nwId");
        // Detail rows are linked by nwHeaderId, so counting by the committed workflow's new id
        // finds both details.
        assertEquals(2, target.getTable("WorkflowDetail").stream().filter(row -> id.equals(row.get("nwHeaderId"))).count());
        List<Document> translations = target.getTable("WorkflowHeaderTranslations");
        assertEquals(1, translations.size());
        assertEquals(id, translations.get(0).get("TranslationBaseTableNwId"));
        // The workbench change rows are checked in exact order: the workflow first, then the
        // report.
        assertEquals(List.of(id, report.getString("nwId")),
                target.getTable("WorkbenchChanges").stream().map(row -> row.get("ObjectNwId")).toList());
        assertEquals(List.of("DONE", "DONE"),
                target.getTable("BundleExtractionEntries").stream().map(row -> row.get("BundleExtractionStatus")).toList());
        Document header = Tenants.row(target, TABLE, "nwId", "beh-1");
        assertEquals("DONE", header.get("BundleExtractionStatus"));
        assertEquals("The bundle has been committed.", header.get("BundleExtractionStatusMessage"));
    }

    @Test
    void headerThatIsNotValidIsRefused(@TempDir Path dir) throws Exception {
        // Only extraction has run here, so the report entry and the header are still INVALID. The
        // job must fail and write no workflow and no workbench change.
        NwContext target = Tenants.extracted(dir);
        Tenants.call(target, BundleCommitExecutionLB.class, TABLE, "beh-1");
        FinishedJob job = Tenants.runJob();
        assertEquals(BatchJobStatus.FAILED, job.status());
        assertEquals("Only a valid bundle can be committed.", job.message());
        assertEquals(0, target.getTable("WorkflowHeader").size());
        assertEquals(0, target.getTable("WorkbenchChanges").size());
    }

    /**
     * Builds the commit precondition in order: extraction, then renaming the clashing report entry
     * to globex_Summary2, then resolution. Resolution is a direct call, so no job is run for it.
     */
    private static NwContext resolved(Path dir) throws Exception {
        NwContext target = Tenants.extracted(dir);
        Tenants.rename(target, "globex_Summary2");
        Tenants.call(target, BundleResolutionExecutionLB.class, TABLE, "beh-1");
        return target;
    }
}
