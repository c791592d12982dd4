// Stand-in of the host platform, not the real one: makes the jobs of its types; found through java.util.ServiceLoader.
package net.sysaza.batch;

import java.util.Set;

public interface BatchJobFactory {

    Set<BatchJobType> getTypes();

    /** The class the stored parameters are rebuilt as. */
    Class<? extends BatchJobParameters> getParametersClass();

    Class<? extends BatchJobResults> getResultsClass();

    BatchJob getJobInstance(BatchJobContext jobContext);
}
