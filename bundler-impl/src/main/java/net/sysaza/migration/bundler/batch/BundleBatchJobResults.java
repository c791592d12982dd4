/*
 * Holds the outcome that BundleBatchJob reports to users: a notification status and a message.
 * Until they are set, the status is SUCCESS and the message is "All done!". The job's wrapper
 * overwrites both when its handler finishes or throws BundleRTException.
 */
package net.sysaza.migration.bundler.batch;

import net.sysaza.batch.BatchJobResults;
import net.sysaza.batch.NotificationStatus;
import net.sysaza.utilities.data.NwDataEnabled;

@NwDataEnabled
public class BundleBatchJobResults implements BatchJobResults {
    private NotificationStatus status = NotificationStatus.SUCCESS;
    
    public void setStatus(NotificationStatus status) {
		this.status = status;
	}

	@Override
    public NotificationStatus getNotificationStatus() {
        return status;
    }
    private String message = "All done!";

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
    public String getNotificationMessage() {
        return this.message;
    }
}
