// Stand-in of the host platform, not the real one: the kinds of batch job.
package net.sysaza.batch;

public enum BatchJobType {
    V2_BUNDLE
}
