// Stand-in of the host platform, not the real one: kinds of lifecycle rows.
package net.sysaza.metadata.listlookups;

public enum LifecycleType {
    Branch
}
