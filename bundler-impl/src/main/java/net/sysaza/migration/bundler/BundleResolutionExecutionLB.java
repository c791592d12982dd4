/*
 * Runs bundle resolution for an extraction header unless a bundle batch job for it is still
 * running. The header is parsed from the input record. When its status is PROCESSING and it holds
 * a batch id, the job is looked up, and a running job blocks the request with an error. Otherwise
 * a BundleResolutionHandler, built from the header and the context's default config, is executed
 * and the header is returned.
 */
package net.sysaza.migration.bundler;

import net.sysaza.batch.BatchJobContext;
import net.sysaza.batch.BatchJobStatus;
import net.sysaza.batch.BatchRuntime;
import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutputDefault;
import net.sysaza.migration.bundler.bundlehandlers.BundleResolutionHandler;
import net.sysaza.migration.bundler.config.BundleExtractionConfig;
import net.sysaza.migration.bundler.config.NwDefaultConfig;
import net.sysaza.migration.bundler.exceptions.BundleNwErrorCode;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.metadata.ExtractionStatusLL;
import net.sysaza.utilities.exceptions.NwException;

import org.apache.commons.lang3.StringUtils;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Logic Block to run the bundle resolution on an extraction definition
 */
public final class BundleResolutionExecutionLB extends LogicBlockBase {

	@Override
    public @NonNull LogicBlockOutput execute(LogicBlockInput logicBlockInput) throws NwException {
        BundleExtractionHeaderPojo definition =
                BundleExtractionHeaderPojo.fromDoc(logicBlockInput.getInputRecordData());

        // do not allow to update when there is a job running
        if (definition.getStatus() == ExtractionStatusLL.PROCESSING) {
            String batchId = definition.getBundleBatchJob();
            // A PROCESSING header with no batch id, or one whose job cannot be found, is not
            // blocked.
            if (StringUtils.isNotEmpty(batchId)) {
                BatchJobContext batchJob =
                    BatchRuntime.getServices().getRepository().query(getNwContext(), batchId);
                // Only statuses listed by getRunningStatuses block the request; a job that has
                // ended lets resolution proceed even while the header still says PROCESSING.
                if (batchJob != null && BatchJobStatus.getRunningStatuses().contains(batchJob.getStatus())) {
                    throw new BundleRTException(BundleNwErrorCode.CANNOT_UPDATE_EXTRACTION_DEF_WHEN_PROCESSING);
                }
            }
        }

        new BundleResolutionHandler(new BundleExtractionConfig(definition, NwDefaultConfig.get(getNwContext()))).execute();

    	return new LogicBlockOutputDefault.Builder()
                .setOutputRecordData(definition.toDoc())
                .build();
	}
}
