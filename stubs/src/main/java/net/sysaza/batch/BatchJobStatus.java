// Stand-in of the host platform, not the real one: where a job stands.
package net.sysaza.batch;

import java.util.EnumSet;
import java.util.Set;

public enum BatchJobStatus {
    QUEUED,
    RUNNING,
    SUCCESS,
    FAILED;

    /** The statuses of a job that has not ended. */
    public static Set<BatchJobStatus> getRunningStatuses() {
        return EnumSet.of(QUEUED, RUNNING);
    }
}
