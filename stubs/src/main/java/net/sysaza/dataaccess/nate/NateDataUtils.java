// Stand-in of the host platform, not the real one: record data helpers.
package net.sysaza.dataaccess.nate;

import org.bson.Document;

public final class NateDataUtils {

    private NateDataUtils() {
    }

    /** The version a record's data was read at, or null when it carries none. */
    public static Integer deriveBaseVersion(Document doc) {
        return doc.get("version") instanceof Number version ? version.intValue() : null;
    }
}
