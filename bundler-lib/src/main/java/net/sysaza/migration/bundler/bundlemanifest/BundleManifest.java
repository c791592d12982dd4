package net.sysaza.migration.bundler.bundlemanifest;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.sysaza.metadata.listlookups.Release;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataUtils;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

@NwDataEnabled
public class BundleManifest {

    private static final String TABLE_NAME = "manifest";
    /**
     * With the default name, this path prints as manifest, then the file separator, then
     * object.json, for example manifest/object.json on Unix.
     */
    public static final BundleManifestPath MANIFEST_PATH = new BundleManifestPath(TABLE_NAME);

    private static final String NAME_SPACE = "NameSpace";

    @NwDataField(key = NAME_SPACE)
    private String nameSpace;

    private static final String RELEASE_FIELD = "Release";

    @NwDataField(key = RELEASE_FIELD)
    private Release release;

    private static final String BUNDLE_ENTRIES = "BundleEntries";

    public String getNameSpace() {
        return nameSpace;
    }

    public BundleManifest setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
        return this;
    }

    public Release getRelease() {
        return release;
    }

    public BundleManifest setRelease(Release release) {
        this.release = release;
        return this;
    }

    @NwDataField(key = BUNDLE_ENTRIES)
    private final List<BundleEntry> entries = new ArrayList<>();

    public BundleManifest addEntry(BundleEntry entry) {
        entries.add(entry);
        return this;
    }

    /**
     * Returns the live list, so changes made by callers alter this manifest.
     */
    public List<BundleEntry> getEntries() {
        return entries;
    }

    public Document toDoc() {
        return NwDataUtils.objectToDocumentUnchecked(this);
    }

    public static BundleManifest fromDoc(@NonNull Document doc) {
        return NwDataUtils.documentToObjectUnchecked(BundleManifest.class, doc);
    }

    public static BundleManifest fromJSON(@NonNull String json) {
        return NwDataUtils.documentToObjectUnchecked(BundleManifest.class, json);
    }

    public static BundleManifest fromInputStream(@NonNull InputStream is) throws IOException {
        // Reads the whole stream as UTF-8 before parsing. readAllBytes does not close the stream,
        // so the caller still owns it and must close it.
        return fromJSON(new String(is.readAllBytes(), StandardCharsets.UTF_8));
    }
}
