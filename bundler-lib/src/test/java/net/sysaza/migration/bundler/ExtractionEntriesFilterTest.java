/*
 * Checks that BundleExtractionEntriesFilter turns only the fields that were set into conditions of
 * the filter document. A value with a leading "!" becomes a not-equal condition on the rest of the
 * string.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.sysaza.migration.bundler.metadata.ExtractionStatusLL;
import net.sysaza.migration.bundler.operations.BundleExtractionEntriesFilter;

import org.bson.Document;
import org.junit.jupiter.api.Test;

class ExtractionEntriesFilterTest {

    @Test
    void onlySetFieldsBecomeConditionsAndLeadingBangBecomesNotEqual() {
        Document filter = new BundleExtractionEntriesFilter().setNwId("!e1").setTypeLookup("WorkflowHeader")
                .setStatus(ExtractionStatusLL.INVALID).toDoc();
        // "!e1" is expected as {"$ne": "e1"}, while the status enum is expected as its name string
        // "INVALID".
        assertEquals(new Document("nwId", new Document("$ne", "e1"))
                .append("BundleMetadataTypeLookup", "WorkflowHeader")
                .append("BundleExtractionStatus", "INVALID"), filter);
    }
}
