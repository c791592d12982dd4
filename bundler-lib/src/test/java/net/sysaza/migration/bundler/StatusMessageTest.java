/*
 * Contrasts how the header and entry pojos append status messages. Both join messages with the
 * platform line separator. The header treats only null as "no message", so an empty message still
 * gets a separator before the next one, while the entry treats an empty message like null.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;

import org.junit.jupiter.api.Test;

class StatusMessageTest {

    /**
     * Taken from System.lineSeparator so the expected strings hold on any operating system.
     */
    private static final String SEP = System.lineSeparator();

    @Test
    void headerTreatsOnlyNullAsNoMessage() {
        assertEquals("a" + SEP + "b", new BundleExtractionHeaderPojo().addStatusMessage("a").addStatusMessage("b")
                .getStatusMessage());
        assertEquals(SEP + "b", new BundleExtractionHeaderPojo().setStatusMessage("").addStatusMessage("b")
                .getStatusMessage());
    }

    @Test
    void entryTreatsNullAndEmptyAsNoMessage() {
        assertEquals("a" + SEP + "b", new BundleExtractionEntriesPojo().addStatusMessage("a").addStatusMessage("b")
                .getStatusMessage());
        assertEquals("b", new BundleExtractionEntriesPojo().setStatusMessage("").addStatusMessage("b")
                .getStatusMessage());
    }
}
