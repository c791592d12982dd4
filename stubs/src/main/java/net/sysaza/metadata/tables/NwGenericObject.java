// Stand-in of the host platform, not the real one: base of the table pojos (record id and header link).
package net.sysaza.metadata.tables;

import java.util.Map;

import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataFieldType;

@NwDataEnabled
public class NwGenericObject {

    public static final Map<String, NwDataFieldType> FIELD_TYPE_MAP =
            Map.of("nwId", NwDataFieldType.TEXT, "nwHeaderId", NwDataFieldType.TEXT);

    @NwDataField(key = "nwId", type = NwDataFieldType.TEXT)
    private String nwId;

    @NwDataField(key = "nwHeaderId", type = NwDataFieldType.TEXT)
    private String headerId;

    public String getNwId() {
        return nwId;
    }

    public void setHeaderId(String headerId) {
        this.headerId = headerId;
    }
}
