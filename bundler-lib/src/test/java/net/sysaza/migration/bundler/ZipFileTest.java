/*
 * Round-trips one file through ZipFile. create adds a JSON file under a bundle path, read looks
 * entries up by path and parses them with BundleIOUtils.fromInputStream, and close removes the zip
 * file from disk.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.sysaza.migration.bundler.utils.BundleIOUtils;
import net.sysaza.migration.bundler.utils.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipFileTest {

    @Test
    void entriesWrittenAreReadBackAndCloseDeletesTheFile(@TempDir Path dir) throws IOException {
        // @TempDir gives a fresh directory for each run, so neither the record nor the zip can
        // clash with other tests.
        File record = Files.writeString(dir.resolve("record.json"), "{\"Name\": \"acme_A\"}").toFile();
        File file = dir.resolve("bundle.zip").toFile();
        ZipFile zip = new ZipFile(file);
        zip.create(adder -> adder.add(record, "Header/acme_A/object.json"));
        zip.read(reader -> {
            assertEquals("acme_A", reader.read("Header/acme_A/object.json", BundleIOUtils::fromInputStream)
                    .get("Name"));
            // A path that has no entry reads as null rather than throwing.
            assertNull(reader.read("Header/acme_B/object.json", BundleIOUtils::fromInputStream));
        });
        zip.close();
        assertFalse(file.exists());
    }
}
