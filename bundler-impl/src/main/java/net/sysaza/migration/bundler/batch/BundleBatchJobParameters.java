/*
 * Carries a bundle job's type, and the header it works on, from the submitting logic block to
 * BundleBatchJob. The class is NwDataEnabled and each field is tagged with an NwDataField key.
 * Setters return this, so a header can be chained onto the constructor. CREATE jobs read the
 * creation header, while EXTRACT and COMMIT jobs read the extraction header.
 */
package net.sysaza.migration.bundler.batch;

import net.sysaza.batch.SerialBatchJobParameters;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.nwcontext.NwContext;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Batch Job parameters class for bundle jobs.
 */
@NwDataEnabled
public class BundleBatchJobParameters implements SerialBatchJobParameters {

    @NwDataField(key = "BundleJobType")
    private BundleJobType type;
    @NwDataField(key = "CreationHeader")
    private BundleCreationHeaderPojo creationHeader;
    @NwDataField(key = "ExtractionHeader")
    private BundleExtractionHeaderPojo extractionHeader;
    
    /**
     * Leaves all three fields null until they are set.
     */
    public BundleBatchJobParameters() {
    }
    
    public BundleBatchJobParameters(@NonNull BundleJobType type) {
        this.type = type;
    }

    public @NonNull BundleJobType getType() {
        return this.type;
    }
    
    public BundleBatchJobParameters setCreationHeader(BundleCreationHeaderPojo creationHeader) {
        this.creationHeader = creationHeader;
        return this;
    }

    public BundleCreationHeaderPojo getCreationHeader() {
        return this.creationHeader;
    }

    public BundleBatchJobParameters setExtractionHeader(BundleExtractionHeaderPojo extractionHeader) {
        this.extractionHeader = extractionHeader;
        return this;
    }

    public BundleExtractionHeaderPojo getExtractionHeader() {
        return this.extractionHeader;
    }

    @Override
    public @NonNull String getSummary(final NwContext nwCtx) {
        // String concatenation prints the enum name, for example "Bundle Job: COMMIT", or "Bundle
        // Job: null" when no type was set.
        return "Bundle Job: " + type;
    }
}
