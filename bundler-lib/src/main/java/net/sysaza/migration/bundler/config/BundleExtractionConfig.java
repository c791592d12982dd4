/*
 * Configuration for extracting a bundle: the shared BundleConfig settings plus a non-null
 * extraction header definition.
 */
package net.sysaza.migration.bundler.config;

import java.util.Objects;

import net.sysaza.migration.bundler.metadata.BundleExtractionHeaderPojo;

import org.checkerframework.checker.nullness.qual.NonNull;

public class BundleExtractionConfig extends BundleConfig {

    /**
     * Protected, so subclasses can read def directly; it is set once, in the constructor.
     */
    protected final BundleExtractionHeaderPojo def;

    public BundleExtractionConfig(@NonNull BundleExtractionHeaderPojo def, BundleConfig.@NonNull Builder builder) {
        super(builder);

        Objects.requireNonNull(def, "Definition cannot be null");
        this.def = def;
    }

    public BundleExtractionHeaderPojo getDef() {
        return def;
    }
}
