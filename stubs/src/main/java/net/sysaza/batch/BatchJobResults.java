// Stand-in of the host platform, not the real one: what a job reports to the user.
package net.sysaza.batch;

public interface BatchJobResults {

    NotificationStatus getNotificationStatus();

    String getNotificationMessage();
}
