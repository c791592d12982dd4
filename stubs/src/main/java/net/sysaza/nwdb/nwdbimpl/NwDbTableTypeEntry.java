// Stand-in of the host platform, not the real one: a table and the BDM type it lives in.
package net.sysaza.nwdb.nwdbimpl;

import net.sysaza.dataaccess.BdmType;

public final class NwDbTableTypeEntry {

    private final String tableName;
    private final BdmType tableType;

    public NwDbTableTypeEntry(String tableName, BdmType tableType) {
        this.tableName = tableName;
        this.tableType = tableType;
    }

    public String getTableName() {
        return tableName;
    }

    public BdmType getTableType() {
        return tableType;
    }
}
