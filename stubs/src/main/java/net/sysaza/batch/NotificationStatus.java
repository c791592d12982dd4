// Stand-in of the host platform, not the real one: the outcome a job notifies.
package net.sysaza.batch;

public enum NotificationStatus {
    SUCCESS,
    FAILED
}
