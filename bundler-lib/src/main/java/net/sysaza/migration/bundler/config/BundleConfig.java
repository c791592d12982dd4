/*
 * Holds the suppliers, validators, lifecycle arbiter and locale that bundle operations read, fixed
 * once built. Values are gathered on the nested Builder. The protected constructor copies them
 * after Builder.validate has checked the required ones and filled in defaults. The Builder has no
 * build method; the creation and extraction subclasses each take a builder plus their own
 * definition and pass the builder up to this constructor.
 */
package net.sysaza.migration.bundler.config;

import java.util.Locale;
import java.util.Objects;

import net.sysaza.migration.bundler.lifecycle.BundleLifecycleArbiter;
import net.sysaza.migration.bundler.operations.BundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.operations.BundleDeliveryReferenceSupplier;
import net.sysaza.migration.bundler.validations.BundleCreationValidations;
import net.sysaza.migration.bundler.validations.BundleExtractionValidations;
import net.sysaza.migration.bundler.validations.BundleResolutionValidations;
import net.sysaza.migration.bundler.validations.NoOpExtractionValidator;
import net.sysaza.migration.bundler.validations.NoOpResolutionValidator;

import org.checkerframework.checker.nullness.qual.NonNull;

public class BundleConfig {

    private final BundleApplicationMetadataSupplier appMetadataSupplier;
    private final BundleDeliveryReferenceSupplier deliveryReferenceSupplier;
    private final BundleResolutionValidations resolutionValidations;
    private final BundleExtractionValidations extractionValidations;
    private final BundleCreationValidations creationValidations;
    private final BundleLifecycleArbiter lifecycleRunner;
    private final Locale locale;

    /**
     * Protected, so configs come from subclasses or from this package. All fields are final, so a
     * config does not change after construction.
     */
    protected BundleConfig(@NonNull Builder builder) {

        Objects.requireNonNull(builder, "Builder cannot be null");
        // Must run before the copying below, since it installs the no-op validators; without it a
        // config could carry null resolution or extraction validators.
        builder.validate();

        this.appMetadataSupplier = builder.appMetadataSupplier;
        this.deliveryReferenceSupplier = builder.deliveryReferenceSupplier;
        this.lifecycleRunner = builder.lifecycleRunner;
        this.creationValidations = builder.creationValidations;
        this.resolutionValidations = builder.resolutionValidations;
        this.extractionValidations = builder.extractionValidations;
        this.locale = builder.locale;
    }

    public @NonNull BundleApplicationMetadataSupplier getAppMetadataSupplier() {
        return appMetadataSupplier;
    }

    public @NonNull BundleDeliveryReferenceSupplier getDeliveryReferenceSupplier() {
        return deliveryReferenceSupplier;
    }

    public @NonNull BundleCreationValidations getCreationValidations() {
        return creationValidations;
    }

    public @NonNull BundleExtractionValidations getExtractionValidations() {
        return extractionValidations;
    }

    public @NonNull BundleResolutionValidations getResolutionValidations() {
        return resolutionValidations;
    }

    public @NonNull BundleLifecycleArbiter getLifecycleRunner() {
        return lifecycleRunner;
    }

    public @NonNull Locale getLocale() {
        return locale;
    }

    public static class Builder {
        private BundleApplicationMetadataSupplier appMetadataSupplier;
        private BundleDeliveryReferenceSupplier deliveryReferenceSupplier;
        private BundleCreationValidations creationValidations;
        private BundleResolutionValidations resolutionValidations;
        private BundleExtractionValidations extractionValidations;
        private BundleLifecycleArbiter lifecycleRunner;
        /**
         * Locale defaults to Locale.US when setLocale is never called.
         */
        private Locale locale = Locale.US;

        /**
         * Each checked setter throws NullPointerException at the call itself, so a bad value fails
         * where it is set rather than when a config is constructed.
         */
        public Builder setAppMetadataSupplier(@NonNull BundleApplicationMetadataSupplier appMetadataSupplier) {
            Objects.requireNonNull(appMetadataSupplier, "Operations cannot be null");
            this.appMetadataSupplier = appMetadataSupplier;
            return this;
        }

        /**
         * Unlike most setters, this one does no null check, and validate does not require a
         * delivery reference supplier.
         */
        public Builder setDeliveryReferenceSupplier(BundleDeliveryReferenceSupplier deliveryReferenceSupplier) {
            this.deliveryReferenceSupplier = deliveryReferenceSupplier;
            return this;
        }

        public Builder setResolutionValidations(@NonNull BundleResolutionValidations resolutionValidations) {
            Objects.requireNonNull(resolutionValidations, "Resolution Validator cannot be null");
            this.resolutionValidations = resolutionValidations;
            return this;
        }

        public Builder setCreationValidations(BundleCreationValidations creationValidations) {
            Objects.requireNonNull(creationValidations, "Creation Validator cannot be null");
            this.creationValidations = creationValidations;
            return this;
        }

        public Builder setExtractionValidations(BundleExtractionValidations extractionValidations) {
            Objects.requireNonNull(extractionValidations, "Extraction Validator cannot be null");
            this.extractionValidations = extractionValidations;
            return this;
        }

        public Builder setLifecycleRunner(@NonNull BundleLifecycleArbiter lifecycleRunner) {
            Objects.requireNonNull(lifecycleRunner, "Type Handler cannot be null");
            this.lifecycleRunner = lifecycleRunner;
            return this;
        }

        public Builder setLocale(@NonNull Locale locale) {
            Objects.requireNonNull(locale, "Locale cannot be null");
            this.locale = locale;
            return this;
        }

        /**
         * Called by the BundleConfig constructor, and public so callers can also check a builder
         * early. It throws NullPointerException when the metadata supplier or the lifecycle
         * arbiter is missing. It writes the no-op defaults into the builder itself, so a builder
         * reused for a second config already carries them.
         */
        public void validate() {
            Objects.requireNonNull(this.appMetadataSupplier, "Cannot build a config with null Operations Supplier");
            Objects.requireNonNull(this.lifecycleRunner, "Type Handler cannot be null");

            // A missing resolution or extraction validator is not an error. The no-op
            // implementations below take its place, so later code can call the getters without
            // null checks.
            if (this.resolutionValidations == null) {
                this.resolutionValidations = new NoOpResolutionValidator();
            }

            if (this.extractionValidations == null) {
                this.extractionValidations = new NoOpExtractionValidator();
            }

        }
    }
}
