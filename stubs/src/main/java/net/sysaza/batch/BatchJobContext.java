// Stand-in of the host platform, not the real one: one job: its user, type, parameters, status and results.
package net.sysaza.batch;

import net.sysaza.nwcontext.NwContext;

public final class BatchJobContext {

    private final NwContext user;
    private final BatchJobType type;
    private final BatchJobParameters parameters;
    private BatchJobResults jobResults;
    private BatchJobStatus status;

    private BatchJobContext(Builder builder) {
        this.user = builder.user;
        this.type = builder.type;
        this.parameters = builder.parameters;
    }

    public NwContext getUser() {
        return user;
    }

    public BatchJobType getType() {
        return type;
    }

    public BatchJobParameters getParameters() {
        return parameters;
    }

    public BatchJobResults getJobResults() {
        return jobResults;
    }

    public void setJobResults(BatchJobResults jobResults) {
        this.jobResults = jobResults;
    }

    public BatchJobStatus getStatus() {
        return status;
    }

    public void setStatus(BatchJobStatus status) {
        this.status = status;
    }

    public static class Builder {
        private final NwContext user;
        private final BatchJobType type;
        private final BatchJobParameters parameters;

        public Builder(NwContext user, BatchJobType type, BatchJobParameters parameters) {
            this.user = user;
            this.type = type;
            this.parameters = parameters;
        }

        public BatchJobContext build() {
            return new BatchJobContext(this);
        }
    }
}
