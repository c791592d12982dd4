// Stand-in of the host platform, not the real one: parameters of a serial job.
package net.sysaza.batch;

import net.sysaza.nwcontext.NwContext;

public interface SerialBatchJobParameters extends BatchJobParameters {

    String getSummary(NwContext user);
}
