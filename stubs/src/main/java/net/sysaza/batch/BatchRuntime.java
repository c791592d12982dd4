// Stand-in of the host platform, not the real one: queues submitted jobs with their parameters serialized,
// and runs them when asked, each as the user who submitted it.
package net.sysaza.batch;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;

import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.data.NwDataUtils;

import org.bson.Document;

public final class BatchRuntime {

    private static final BatchRuntime SERVICES = new BatchRuntime();

    private final Map<String, BatchJobContext> jobs = new HashMap<>();
    private final Map<String, Document> queue = new LinkedHashMap<>();

    private BatchRuntime() {
    }

    public static BatchRuntime getServices() {
        return SERVICES;
    }

    /** Stores the parameters as they are now, queues the job and gives its new batch id. */
    public Operator getOperator() {
        return jobContext -> {
            String batchId = UUID.randomUUID().toString();
            jobContext.setStatus(BatchJobStatus.QUEUED);
            jobs.put(batchId, jobContext);
            queue.put(batchId, NwDataUtils.objectToDocumentUnchecked(jobContext.getParameters()));
            return batchId;
        };
    }

    /** The job of that batch id, if the user's tenant submitted it. */
    public Repository getRepository() {
        return (user, batchId) -> {
            BatchJobContext job = jobs.get(batchId);
            return job != null && job.getUser().getTenant().equals(user.getTenant()) ? job : null;
        };
    }

    /**
     * Runs the queued jobs in the order submitted. A job that throws ends FAILED and what it left
     * uncommitted is dropped.
     */
    public List<FinishedJob> runQueued() {
        List<FinishedJob> finished = new ArrayList<>();
        while (!queue.isEmpty()) {
            String batchId = queue.keySet().iterator().next();
            Document stored = queue.remove(batchId);
            BatchJobContext submitted = jobs.get(batchId);
            NwContext user = submitted.getUser();
            BatchJobFactory factory = ServiceLoader.load(BatchJobFactory.class).stream()
                    .map(ServiceLoader.Provider::get)
                    .filter(candidate -> candidate.getTypes().contains(submitted.getType()))
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException("No batch job factory for " + submitted.getType()));
            BatchJobParameters parameters = NwDataUtils.documentToObjectUnchecked(factory.getParametersClass(), stored);
            BatchJobContext context = new BatchJobContext.Builder(user, submitted.getType(), parameters).build();
            context.setStatus(BatchJobStatus.RUNNING);
            jobs.put(batchId, context);
            BatchJob job = factory.getJobInstance(context);
            try {
                job.execute(user);
                if (context.getStatus() == BatchJobStatus.RUNNING) {
                    context.setStatus(BatchJobStatus.SUCCESS);
                }
            } catch (RuntimeException e) {
                context.setStatus(BatchJobStatus.FAILED);
                try {
                    user.reload();
                } catch (IOException io) {
                    throw new UncheckedIOException(io);
                }
            }
            String summary = parameters instanceof SerialBatchJobParameters serial
                    ? serial.getSummary(user) : submitted.getType().name();
            finished.add(new FinishedJob(batchId, summary, context.getStatus(), job.getNotificationStatus(),
                    job.getNotificationMessage(user)));
        }
        return finished;
    }

    @FunctionalInterface
    public interface Operator {
        String submit(BatchJobContext jobContext);
    }

    @FunctionalInterface
    public interface Repository {
        BatchJobContext query(NwContext user, String batchId);
    }

    /** How a job ended, as the runner prints it. */
    public record FinishedJob(String batchId, String summary, BatchJobStatus status,
            NotificationStatus notificationStatus, String message) {
    }
}
