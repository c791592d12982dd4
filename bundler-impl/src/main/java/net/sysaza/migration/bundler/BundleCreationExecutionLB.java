/*
 * Submits a creation batch job for a bundle creation request. The creation header is rebuilt from
 * the input record, placed in CREATE job parameters and submitted as a V2_BUNDLE batch job. The
 * header is then returned unchanged as the output record.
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
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.utilities.exceptions.NwException;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Logic Block to submit a batch job request to handle a bundle creation request
 */
public final class BundleCreationExecutionLB extends LogicBlockBase {

	@Override
    public @NonNull LogicBlockOutput execute(LogicBlockInput logicBlockInput) throws NwException {
        BundleCreationHeaderPojo definition =
                BundleCreationHeaderPojo.fromDoc(logicBlockInput.getInputRecordData());
        
        BundleBatchJobParameters parameters = new BundleBatchJobParameters(BundleJobType.CREATE)
        		.setCreationHeader(definition);
    	BatchJobContext jobContext = new BatchJobContext.Builder(getNwContext(), BatchJobType.V2_BUNDLE, parameters).build();
        // Unlike the extraction and commit blocks, this block discards the returned batch id and
        // saves nothing, so the header carries no link to the job it started.
        BatchRuntime.getServices().getOperator().submit(jobContext);

    	return new LogicBlockOutputDefault.Builder()
                .setOutputRecordData(definition.toDoc())
                .build();
	}
}
