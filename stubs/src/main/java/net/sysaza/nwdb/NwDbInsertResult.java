// Stand-in of the host platform, not the real one: what a low-level insert gives back.
package net.sysaza.nwdb;

public final class NwDbInsertResult {

    private final String nwId;

    public NwDbInsertResult(String nwId) {
        this.nwId = nwId;
    }

    public String getNwId() {
        return nwId;
    }
}
