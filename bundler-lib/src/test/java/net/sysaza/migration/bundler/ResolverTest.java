/*
 * Tests the two resolvers that rewrite a renamed object in a BundleExtractionEntriesPojo. They
 * change the object name, string values at any depth of the payload (nested documents and lists of
 * documents), and the payloads in the auxiliary store. NameChangeResolver replaces only strings
 * equal to the old name, while NameSpaceResolver replaces a leading old prefix. The entry helper
 * builds a Header entry whose auxiliary store holds one Detail that refers to the header's name.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.resolvers.NameChangeResolver;
import net.sysaza.migration.bundler.resolvers.NameSpaceResolver;

import org.bson.Document;
import org.junit.jupiter.api.Test;

class ResolverTest {

    @Test
    void nameChangeReplacesWholeStringsEverywhere() {
        BundleExtractionEntriesPojo entry = entry("acme_A", new Document("Name", "acme_A").append("Other", "acme_AB")
                .append("Count", 3)
                .append("Nested", new Document("Ref", "acme_A"))
                .append("Rows", List.of(new Document("Ref", "acme_A"))));
        new NameChangeResolver("acme_A", "acme_B").resolve(entry);

        Document payload = entry.getPayload();
        assertEquals("acme_B", entry.getObjectName());
        assertEquals("acme_B", payload.get("Name"));
        // "acme_AB" contains "acme_A" but is not equal to it, so it is kept: matching is on whole
        // string values.
        assertEquals("acme_AB", payload.get("Other"));
        // Values that are not strings pass through unchanged.
        assertEquals(3, payload.get("Count"));
        assertEquals("acme_B", payload.get("Nested", Document.class).get("Ref"));
        assertEquals("acme_B", payload.getList("Rows", Document.class).get(0).get("Ref"));
        assertEquals("acme_B", auxiliaryPayload(entry).get("Ref"));
    }

    @Test
    void nameSpaceReplacesTheLeadingPrefixOnly() {
        BundleExtractionEntriesPojo entry = entry("old_A", new Document("Name", "oldold_A").append("Other", "x_old")
                .append("Rows", List.of(new Document("Ref", "old_B"))));
        new NameSpaceResolver("old", "new").resolve(entry);

        Document payload = entry.getPayload();
        assertEquals("new_A", entry.getObjectName());
        // "oldold_A" becomes "newold_A": the prefix is replaced once at the start, not at each
        // occurrence.
        assertEquals("newold_A", payload.get("Name"));
        // "x_old" has "old" only at its end, so it is kept.
        assertEquals("x_old", payload.get("Other"));
        // "old_B" is rewritten even though it is not the entry's name: any value that starts with
        // the prefix counts.
        assertEquals("new_B", payload.getList("Rows", Document.class).get(0).get("Ref"));
        assertEquals("new_A", auxiliaryPayload(entry).get("Ref"));
    }

    /** An entry whose auxiliary store holds one detail referring to the entry's name. */
    private static BundleExtractionEntriesPojo entry(String name, Document payload) {
        BundleExtractionEntriesPojo detail = new BundleExtractionEntriesPojo().setObjectType("Detail")
                .setObjectName("d1").setPayload(new Document("Ref", name));
        return new BundleExtractionEntriesPojo().setObjectType("Header").setObjectName(name).setPayload(payload)
                .addAuxiliaryStore("Detail", detail);
    }

    private static Document auxiliaryPayload(BundleExtractionEntriesPojo entry) {
        // The payload of the single Detail that the entry helper placed in the auxiliary store.
        return entry.getAuxiliaryStore().getStore("Detail").get(0).getPayload();
    }
}
