/*
 * Submits an extraction batch job for a bundle extraction header and records the submission. The
 * header from the input record is wrapped in EXTRACT job parameters and submitted as a V2_BUNDLE
 * job. The batch id, a PROCESSING status and two localized messages are set on the header before
 * it is saved and returned. Apart from the job type and the first message code, the steps match
 * the commit logic block.
 */
package net.sysaza.migration.bundler;

import net.sysaza.batch.BatchJobContext;
import net.sysaza.batch.BatchJobType;
import net.sysaza.batch.BatchRuntime;
import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutputDefault;
import net.sysaza.migration.bundler.batch.BundleBatchJobParameters;
import net.sysaza.migration.bundler.batch.BundleJobType;
import net.sysaza.migration.bundler.exceptions.BundleIMPLMessageCode;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.metadata.ExtractionStatusLL;
import net.sysaza.migration.bundler.operations.NwBundleExtractionHeaderOps;
import net.sysaza.utilities.exceptions.NwException;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Logic Block to submit a batch job request to handle an extraction request
 */
public final class BundleExtractionExecutionLB extends LogicBlockBase {

	@Override
    public @NonNull LogicBlockOutput execute(LogicBlockInput logicBlockInput) throws NwException {
        BundleExtractionHeaderPojo definition =
        		BundleExtractionHeaderPojo.fromDoc(logicBlockInput.getInputRecordData());
        
        BundleBatchJobParameters parameters = new BundleBatchJobParameters(BundleJobType.EXTRACT)
        		.setExtractionHeader(definition);
    	BatchJobContext jobContext = new BatchJobContext.Builder(getNwContext(), BatchJobType.V2_BUNDLE, parameters).build();
        // The batch job runs separately; when it handles EXTRACT, it saves the header again after
        // the extraction handler finishes.
        String batchId = BatchRuntime.getServices().getOperator().submit(jobContext);
    	
    	definition.setBundleBatchJob(batchId);
    	definition.setStatus(ExtractionStatusLL.PROCESSING);
    	definition.setStatusMessage(BundleIMPLMessageCode.EXTRACTION_JOB_SUBMITTED.getMessage(getNwContext().getLocale()));
    	definition.addStatusMessage(
    			BundleIMPLMessageCode.JOB_SUBMITTED_INSTRUCTIONS.getMessage(getNwContext().getLocale()));
    	
    	// Saved here so the PROCESSING status and batch id are stored as soon as the job is
    	// submitted.
    	NwBundleExtractionHeaderOps.update(getNwContext(), definition);

    	return new LogicBlockOutputDefault.Builder()
                .setOutputRecordData(definition.toDoc())
                .build();
	}
}
