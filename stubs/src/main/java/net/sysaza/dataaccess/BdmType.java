// Stand-in of the host platform, not the real one: where a table's records live.
package net.sysaza.dataaccess;

public enum BdmType {
    TENANT
}
