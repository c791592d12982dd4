package net.sysaza.migration.bundler.bundlemanifest;

import java.util.Objects;

import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataUtils;

import org.bson.Document;

@NwDataEnabled
public class BundleEntry {

    public static final String OBJECT_TYPE = "ObjectType";

    @NwDataField(key = OBJECT_TYPE)
    private String objectType;

    public static final String OBJECT_NAME = "ObjectName";

    @NwDataField(key = OBJECT_NAME)
    private String objectName;

    public static final String OBJECT_PATH = "ObjectPath";

    @NwDataField(key = OBJECT_PATH)
    private BundleManifestPath objectPath;      // Location of Bundle Object JSON

    public static final String BUNDLE_STORE = BundleEntryStore.STORE_KEY;

    public String getObjectType() {
        return objectType;
    }

    public BundleEntry setObjectType(String objectType) {
        this.objectType = objectType;
        return this;
    }

    public String getObjectName() {
        return objectName;
    }

    public BundleEntry setObjectName(String objectName) {
        this.objectName = objectName;
        return this;
    }

    public BundleManifestPath getObjectPath() {
        return objectPath;
    }

    public BundleEntry setObjectPath(BundleManifestPath objectPath) {
        this.objectPath = objectPath;
        return this;
    }

    /**
     * Final and created along with the entry, so getBundleStore never returns null and callers
     * always add children to this same instance.
     */
    @NwDataField(key = BUNDLE_STORE)
    private final BundleEntryStore bundleStore = new BundleEntryStore();

    /**
     * Unlike the other fields, record carries no NwDataField key. setRecord rejects null, but the
     * field stays null until setRecord is called.
     */
    private Document record;

    public BundleEntryStore getBundleStore() {
        return bundleStore;
    }

    public Document toDoc() {
        return NwDataUtils.objectToDocumentUnchecked(this);
    }

    public static BundleEntry fromDoc(Document doc) {
        return NwDataUtils.documentToObjectUnchecked(BundleEntry.class, doc);
    }

    public BundleEntry setRecord(Document record) {
        Objects.requireNonNull(record, "Record cannot be null");
        this.record = record;
        return this;
    }

    public Document getRecord() {
        return record;
    }
}
