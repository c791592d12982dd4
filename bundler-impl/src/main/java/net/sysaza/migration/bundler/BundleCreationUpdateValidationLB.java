/*
 * Runs the pre-update checks for a bundle creation header and echoes the header back. The header
 * is parsed from the input record, and validatePreUpdate is called with only the context. An
 * exception thrown there ends the block before any output is built; otherwise the parsed header is
 * returned.
 */
package net.sysaza.migration.bundler;

import net.sysaza.dataaccess.logicblocks.executor.LogicBlockBase;
import net.sysaza.logicblocks.lbcaller.LogicBlockInput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutput;
import net.sysaza.logicblocks.lbcaller.LogicBlockOutputDefault;
import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;
import net.sysaza.migration.bundler.validations.BundleCreationTriggerValidations;
import net.sysaza.utilities.exceptions.NwException;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class BundleCreationUpdateValidationLB extends LogicBlockBase {

	@Override
    public @NonNull LogicBlockOutput execute(LogicBlockInput logicBlockInput) throws NwException {
        BundleCreationHeaderPojo definition =
                BundleCreationHeaderPojo.fromDoc(logicBlockInput.getInputRecordData());
        
        BundleCreationTriggerValidations.validatePreUpdate(getNwContext());
        
        return new LogicBlockOutputDefault.Builder()
                .setOutputRecordData(definition.toDoc())
                .build();
	}

}
