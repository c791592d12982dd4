/*
 * Runs one bundle request inside the batch framework. The parameters in the job context pick a
 * creation, extraction or commit handler. Each handler runs through a wrapper that records the
 * outcome in a results object, which is stored on the job context before any work starts.
 * Extraction and commit save the extraction header after their handler runs. Then the user context
 * is committed and the job is marked SUCCESS, and the notification methods read the results object
 * back.
 */
package net.sysaza.migration.bundler.batch;

import java.util.Objects;

import net.sysaza.batch.BatchJobContext;
import net.sysaza.batch.BatchJobStatus;
import net.sysaza.batch.NotificationStatus;
import net.sysaza.batch.SerialBatchJob;
import net.sysaza.migration.bundler.bundlehandlers.BundleCommitHandler;
import net.sysaza.migration.bundler.bundlehandlers.BundleCreationHandler;
import net.sysaza.migration.bundler.bundlehandlers.BundleExtractionHandler;
import net.sysaza.migration.bundler.config.BundleConfig;
import net.sysaza.migration.bundler.config.BundleCreationConfig;
import net.sysaza.migration.bundler.config.BundleExtractionConfig;
import net.sysaza.migration.bundler.config.NwDefaultConfig;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.operations.NwBundleExtractionHeaderOps;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.exceptions.NwException;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Batch job to handle bundle creation, extraction and commit requests
 */
public class BundleBatchJob extends SerialBatchJob {

    BundleBatchJob(@NonNull BatchJobContext jobContext) {
        super(jobContext);
    }

    @Override
    public void execute(@NonNull NwContext user) {
        // The cast fails with ClassCastException if the context holds another parameters type; a
        // null passes the cast and is caught by the check below.
        BundleBatchJobParameters params = (BundleBatchJobParameters) this.getJobContext().getParameters();
        Objects.requireNonNull(params, "There are no batch job parameters to submit the bundle job.");

        BundleBatchJobResults results = new BundleBatchJobResults();
        // Results are attached before any handler runs, so the notification methods find them even
        // when a handler throws.
        this.getJobContext().setJobResults(results);
        
        BundleConfig.Builder config = NwDefaultConfig.get(user);

        switch (params.getType()) {
            case CREATE:
                executeInBatchJobWrapper(user, results, () -> {
                    BundleCreationHeaderPojo definition = params.getCreationHeader();
                    new BundleCreationHandler(new BundleCreationConfig(definition, config)).execute();
                });
                break;
            case EXTRACT:
            	executeInBatchJobWrapper(user, results, () -> {
                    BundleExtractionHeaderPojo definition = params.getExtractionHeader();
                    new BundleExtractionHandler(new BundleExtractionConfig(definition, config)).execute();
            		NwBundleExtractionHeaderOps.update(user, definition);
            	});
            	break;
            case COMMIT:
            	executeInBatchJobWrapper(user, results, () -> {
                    BundleExtractionHeaderPojo definition = params.getExtractionHeader();
                    new BundleCommitHandler(new BundleExtractionConfig(definition, config)).execute();
            		NwBundleExtractionHeaderOps.update(user, definition);
            	});
            	break;
            // A type not listed here runs no handler, yet the commit and SUCCESS status below
            // still follow; a null type throws NullPointerException at the switch.
            default: // nothing to do
        }

        // Reached only when the wrapper returned normally, because the wrapper rethrows handler
        // failures. A failed commit is rethrown as BundleRTException, so the SUCCESS status is not
        // set.
        try {
            user.commit();
        } catch (NwException nwEx) {
            throw new BundleRTException(nwEx);
        }

        getJobContext().setStatus(BatchJobStatus.SUCCESS);
    }

    /**
     * Runs the executable and records its outcome. A BundleRTException sets FAILED with the
     * message translated to the user's locale and is then rethrown. A normal return sets SUCCESS
     * with a fixed message. Other exceptions pass through without touching the results, which keep
     * their defaults.
     */
    private static void executeInBatchJobWrapper(final NwContext user, final BundleBatchJobResults results, final Runnable executable) {
        try {
            executable.run();
        } catch (BundleRTException bEx) {
        	results.setStatus(NotificationStatus.FAILED);
    		results.setMessage(bEx.getTranslatedMessage(user.getLocale()));
            throw bEx;
	    }
		results.setStatus(NotificationStatus.SUCCESS);
		results.setMessage("Job completed successfully. Refresh to see changes.");
    }

    @Override
    public @NonNull NotificationStatus getNotificationStatus() {
        BundleBatchJobResults jobResults = (BundleBatchJobResults) this.getJobContext().getJobResults();
        NotificationStatus status = jobResults == null ? null : jobResults.getNotificationStatus();
        return status == null ? NotificationStatus.FAILED : status;
    }

    @Override
    public @NonNull String getNotificationMessage(final NwContext user) {
        BundleBatchJobResults jobResults = (BundleBatchJobResults) this.getJobContext().getJobResults();
		return jobResults == null ? "" : jobResults.getNotificationMessage();
    }
}
