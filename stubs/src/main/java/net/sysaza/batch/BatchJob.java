// Stand-in of the host platform, not the real one: a job the batch runtime runs.
package net.sysaza.batch;

import net.sysaza.nwcontext.NwContext;

public interface BatchJob {

    void execute(NwContext user);

    NotificationStatus getNotificationStatus();

    String getNotificationMessage(NwContext user);
}
