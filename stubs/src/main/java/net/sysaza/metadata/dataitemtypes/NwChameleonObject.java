// Stand-in of the host platform, not the real one: a lookup value as the screen shows it.
package net.sysaza.metadata.dataitemtypes;

import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;

@NwDataEnabled
public class NwChameleonObject {

    @NwDataField(key = "DataItemScreenValue")
    private Object dataItemScreenValue;

    public Object getDataItemScreenValue() {
        return dataItemScreenValue;
    }

    public NwChameleonObject setDataItemScreenValue(Object value) {
        this.dataItemScreenValue = value;
        return this;
    }
}
