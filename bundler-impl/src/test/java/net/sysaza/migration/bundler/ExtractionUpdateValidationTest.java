/*
 * Tests the validation run when an extraction header is updated. An unchanged header comes back
 * with lifecycle feature1 and status INITIAL. In the refusal cases, each setup also breaks a
 * condition that a later check covers. The message returned therefore shows which check runs
 * first.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.sysaza.nwcontext.NwContext;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** BundleExtractionUpdateValidationLB. */
class ExtractionUpdateValidationTest {

    private static final String TABLE = "BundleExtractionHeader";

    @Test
    void headerComesBackUnchanged(@TempDir Path dir) throws Exception {
        NwContext target = Tenants.open(dir, "target");
        Document output = Tenants.call(target, BundleExtractionUpdateValidationLB.class, TABLE, "beh-1");
        assertEquals("feature1", output.get("BundleLifecycleLookup"));
        assertEquals("INITIAL", output.get("BundleExtractionStatus"));
    }

    @Test
    void refusalsInOrder(@TempDir Path dir) throws Exception {
        Tenants.copy(dir.resolve("base"), "target");
        Tenants.setContext(dir.resolve("base"), "BaseTenant", true);
        NwContext base = NwContext.open(dir.resolve("base"));
        // The base-tenant header is also set to PROCESSING, so the base-tenant refusal is shown to
        // come before the processing check.
        Tenants.row(base, TABLE, "nwId", "beh-1").put("BundleExtractionStatus", "PROCESSING");
        assertEquals("A bundle cannot be extracted in the base tenant.",
                Tenants.refusal(base, BundleExtractionUpdateValidationLB.class, TABLE, "beh-1"));

        NwContext target = Tenants.open(dir.resolve("target"), "target");
        Document header = Tenants.row(target, TABLE, "nwId", "beh-1");
        header.put("BundleExtractionStatus", "PROCESSING");
        // The lifecycle is blanked as well, so the processing refusal is shown to come before the
        // lifecycle check.
        header.put("BundleLifecycleLookup", "");
        assertEquals("The extraction header cannot be changed while its job is processing.",
                Tenants.refusal(target, BundleExtractionUpdateValidationLB.class, TABLE, "beh-1"));

        header = Tenants.row(target, TABLE, "nwId", "beh-1");
        header.put("BundleLifecycleLookup", "");
        assertEquals("A lifecycle must be chosen for the extraction.",
                Tenants.refusal(target, BundleExtractionUpdateValidationLB.class, TABLE, "beh-1"));

        // feature1 is accepted as a branch of the target, while main is refused with its name in
        // the message.
        Tenants.row(target, TABLE, "nwId", "beh-1").put("BundleLifecycleLookup", "main");
        assertEquals("The lifecycle main is not a branch of this tenant.",
                Tenants.refusal(target, BundleExtractionUpdateValidationLB.class, TABLE, "beh-1"));
    }
}
