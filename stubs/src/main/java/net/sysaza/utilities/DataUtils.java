// Stand-in of the host platform, not the real one: document helpers.
package net.sysaza.utilities;

import java.util.List;

import org.bson.Document;

public final class DataUtils {

    private DataUtils() {
    }

    /** The list of documents under the key, or the default when the key holds no list. */
    public static List<Document> getDocList(Document doc, String key, List<Document> defaultValue) {
        return doc.get(key) instanceof List<?> ? doc.getList(key, Document.class) : defaultValue;
    }
}
