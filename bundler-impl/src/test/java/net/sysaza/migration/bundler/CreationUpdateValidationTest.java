/*
 * Tests the validation run when a creation header is updated. On the ordinary source tenant the
 * header is returned as it came in. In a tenant whose context is flagged BaseTenant, the update is
 * refused with a translated message.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import net.sysaza.nwcontext.NwContext;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** BundleCreationUpdateValidationLB. */
class CreationUpdateValidationTest {

    @Test
    void headerComesBackUnchanged(@TempDir Path dir) throws Exception {
        NwContext source = Tenants.open(dir, "source");
        Document output = Tenants.call(source, BundleCreationUpdateValidationLB.class, "BundleCreationHeader", "bch-1");
        // The sample header holds only nwId and BundleDefinitionName, so an exact document match
        // shows that no field was added or changed.
        assertEquals(new Document("nwId", "bch-1").append("BundleDefinitionName", "ApprovalBundle"), output);
    }

    @Test
    void baseTenantIsRefused(@TempDir Path dir) throws Exception {
        // The tenant is copied, flagged in context.json, and only then opened by hand instead of
        // through Tenants.open.
        Tenants.copy(dir, "source");
        Tenants.setContext(dir, "BaseTenant", true);
        NwContext base = NwContext.open(dir);
        assertEquals("A bundle cannot be created in the base tenant.",
                Tenants.refusal(base, BundleCreationUpdateValidationLB.class, "BundleCreationHeader", "bch-1"));
    }
}
