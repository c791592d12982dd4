/*
 * Registers the bundle job with the batch framework for the V2_BUNDLE job type. It names
 * BundleBatchJobParameters and BundleBatchJobResults as the parameter and result classes for that
 * type. It builds a BundleBatchJob from each job context it is given.
 */
package net.sysaza.migration.bundler.batch;

import java.util.EnumSet;
import java.util.Set;

import net.sysaza.batch.BatchJob;
import net.sysaza.batch.BatchJobContext;
import net.sysaza.batch.BatchJobFactory;
import net.sysaza.batch.BatchJobParameters;
import net.sysaza.batch.BatchJobResults;
import net.sysaza.batch.BatchJobType;

import org.checkerframework.checker.nullness.qual.NonNull;

public class BundleBatchJobFactory implements BatchJobFactory {

    @Override
    public Set<BatchJobType> getTypes() {
        return EnumSet.of(BatchJobType.V2_BUNDLE);
    }
    
    @Override
    public @NonNull Class<? extends BatchJobParameters> getParametersClass() {
        return BundleBatchJobParameters.class;
    }
    
    @Override
    public Class<? extends BatchJobResults> getResultsClass() {
        return BundleBatchJobResults.class;
    }

    @Override
    public @NonNull BatchJob getJobInstance(@NonNull BatchJobContext jobContext) {
        return new BundleBatchJob(jobContext);
    }
}
