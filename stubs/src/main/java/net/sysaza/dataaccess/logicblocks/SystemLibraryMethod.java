// Stand-in of the host platform, not the real one: the kinds of object change the workbench tracks.
package net.sysaza.dataaccess.logicblocks;

public final class SystemLibraryMethod {

    private SystemLibraryMethod() {
    }

    public enum MethodType {
        OBJECT_LIFECYCLE_CREATE
    }
}
