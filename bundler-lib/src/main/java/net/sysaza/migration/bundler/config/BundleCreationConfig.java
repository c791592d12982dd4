/*
 * Configuration for creating a bundle: the shared BundleConfig settings plus a non-null creation
 * header definition.
 */
package net.sysaza.migration.bundler.config;

import java.util.Objects;

import net.sysaza.migration.bundler.metadata.BundleCreationHeaderPojo;

import org.checkerframework.checker.nullness.qual.NonNull;

public class BundleCreationConfig extends BundleConfig {
    private final BundleCreationHeaderPojo def;
    public BundleCreationConfig(@NonNull BundleCreationHeaderPojo def, BundleConfig.@NonNull Builder builder) {
        // The builder is validated first, so a bad builder fails before def is checked for null.
        super(builder);

        Objects.requireNonNull(def, "Definition cannot be null");
        this.def = def;
    }

    public @NonNull BundleCreationHeaderPojo getDef() {
        return def;
    }
}
