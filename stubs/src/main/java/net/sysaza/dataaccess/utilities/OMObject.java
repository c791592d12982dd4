// Stand-in of the host platform, not the real one: the facts of one table (a row of the OMObjects table).
package net.sysaza.dataaccess.utilities;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.sysaza.dataaccess.BdmType;

import org.bson.Document;

public final class OMObject {

    private final Document row;

    OMObject(Document row) {
        this.row = row;
    }

    /** The field holding an object's name. */
    public String getKey() {
        return row.getString("Key");
    }

    public boolean hasLifecycles() {
        return row.getBoolean("HasLifecycles", false);
    }

    public BdmType getBdmType() {
        return BdmType.valueOf(row.getString("BdmType"));
    }

    public Set<String> getTranslatableFields() {
        return new LinkedHashSet<>(row.getList("TranslatableFields", String.class, List.of()));
    }
}
