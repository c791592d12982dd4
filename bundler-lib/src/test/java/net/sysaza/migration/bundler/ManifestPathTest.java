/*
 * Checks how BundleManifestPath prints and resolves. MANIFEST_PATH prints as manifest/object.json.
 * resolve appends the argument's type and id to the receiver's type and id, then ends with the
 * argument's name, or with object.json when the argument has none. The receiver's own name
 * ("ignored") is dropped.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.sysaza.migration.bundler.bundlemanifest.BundleManifest;
import net.sysaza.migration.bundler.bundlemanifest.BundleManifestPath;

import org.junit.jupiter.api.Test;

class ManifestPathTest {

    @Test
    void resolveJoinsPathsAndTakesTheArgumentsName() {
        assertEquals("manifest/object.json", BundleManifest.MANIFEST_PATH.toString());
        BundleManifestPath header = new BundleManifestPath("WorkflowHeader", "acme_A").setName("ignored");
        assertEquals("WorkflowHeader/acme_A/WorkflowHeaderTranslations/en-US/WorkflowDescription",
                header.resolve(new BundleManifestPath("WorkflowHeaderTranslations", "en-US")
                        .setName("WorkflowDescription")).toString());
        assertEquals("WorkflowHeader/acme_A/WorkflowDetail/d1/object.json",
                header.resolve(new BundleManifestPath("WorkflowDetail", "d1")).toString());
    }
}
