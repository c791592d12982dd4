/*
 * Tests the builder's validate step and the defaults a config takes. validate throws
 * NullPointerException with neither an application metadata supplier nor a lifecycle runner set,
 * and again with only the supplier set. An extraction config built from the completed builder gets
 * no-op resolution and extraction validators. Its creation validations stay null.
 */
package net.sysaza.migration.bundler;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.sysaza.migration.bundler.config.BundleConfig;
import net.sysaza.migration.bundler.config.BundleExtractionConfig;
import net.sysaza.migration.bundler.lifecycle.BundleLifecycleArbiter;
import net.sysaza.migration.bundler.lifecycle.BundleLifecycleInitializer;
import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;
import net.sysaza.migration.bundler.operations.BundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.validations.NoOpExtractionValidator;
import net.sysaza.migration.bundler.validations.NoOpResolutionValidator;

import org.junit.jupiter.api.Test;

class BundleConfigTest {

    @Test
    void validateRequiresSupplierAndRunnerAndDefaultsTheValidations() {
        BundleConfig.Builder builder = new BundleConfig.Builder();
        assertThrows(NullPointerException.class, builder::validate);
        builder.setAppMetadataSupplier(Fakes.proxy(BundleApplicationMetadataSupplier.class));
        assertThrows(NullPointerException.class, builder::validate);
        // The runner is an arbiter built with only an initializer, which is enough for the config
        // to be built.
        builder.setLifecycleRunner(new BundleLifecycleArbiter.Builder()
                .setInitializer(Fakes.proxy(BundleLifecycleInitializer.class)).build());

        // The defaults are read from the config built from the builder. getCreationValidations
        // stays null for an extraction config.
        BundleConfig config = new BundleExtractionConfig(new BundleExtractionHeaderPojo(), builder);
        assertInstanceOf(NoOpResolutionValidator.class, config.getResolutionValidations());
        assertInstanceOf(NoOpExtractionValidator.class, config.getExtractionValidations());
        assertNull(config.getCreationValidations());
    }
}
