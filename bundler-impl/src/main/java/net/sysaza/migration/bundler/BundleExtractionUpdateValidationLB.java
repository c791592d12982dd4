/*
 * Validates an updated bundle extraction header and echoes it back. The header parsed from the
 * input record is passed with the context to BundleExtractionTriggerValidations.validate. An
 * exception from there stops the block; otherwise the header is returned as the output record.
 */
package net.sysaza.migration.bundler;

import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutputDefault;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.validations.BundleExtractionTriggerValidations;
import net.sysaza.utilities.exceptions.NwException;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class BundleExtractionUpdateValidationLB extends LogicBlockBase {

	@Override
    public @NonNull LogicBlockOutput execute(LogicBlockInput logicBlockInput) throws NwException {
        BundleExtractionHeaderPojo definition =
                BundleExtractionHeaderPojo.fromDoc(logicBlockInput.getInputRecordData());
        
        BundleExtractionTriggerValidations.validate(getNwContext(), definition);
        
        return new LogicBlockOutputDefault.Builder()
                .setOutputRecordData(definition.toDoc())
                .build();
	}

}
