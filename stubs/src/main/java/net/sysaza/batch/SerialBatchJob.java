// Stand-in of the host platform, not the real one: a job that runs on its own, start to end.
package net.sysaza.batch;

public abstract class SerialBatchJob implements BatchJob {

    private final BatchJobContext jobContext;

    protected SerialBatchJob(BatchJobContext jobContext) {
        this.jobContext = jobContext;
    }

    public BatchJobContext getJobContext() {
        return jobContext;
    }
}
