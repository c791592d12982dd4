/*
 * Builds the default bundle configuration for one user context. A lifecycle arbiter with an
 * initializer and three augmenters, the metadata and delivery-reference suppliers, and the
 * creation, extraction and resolution validations are all built around the same NwContext
 * instance. The class is a static holder, and it returns an unbuilt builder so callers can still
 * change settings before calling build().
 */
package net.sysaza.migration.bundler.config;

import java.util.Objects;

import net.sysaza.migration.bundler.lifecycle.BundleLifecycleArbiter;
import net.sysaza.migration.bundler.lifecycle.NwBundleLifecycleInitializer;
import net.sysaza.migration.bundler.lifecycle.NwFieldScrubbingAugmenter;
import net.sysaza.migration.bundler.lifecycle.NwHDStructureAugmenter;
import net.sysaza.migration.bundler.lifecycle.NwTranslationAugmenter;
import net.sysaza.migration.bundler.operations.NwBundleApplicationMetadataSupplier;
import net.sysaza.migration.bundler.operations.NwBundleDeliveryReferenceSupplier;
import net.sysaza.migration.bundler.validations.NwBundleCreationValidations;
import net.sysaza.migration.bundler.validations.NwBundleExtractionValidations;
import net.sysaza.migration.bundler.validations.NwBundleResolutionValidations;
import net.sysaza.nwcontext.NwContext;

import org.checkerframework.checker.nullness.qual.NonNull;

public class NwDefaultConfig
{
  private NwDefaultConfig()
  {
    // Throwing, rather than leaving the constructor empty, also stops instantiation through
    // reflection.
    throw new AssertionError("Cannot be instantiated");
  }

  public static BundleConfig.Builder get(@NonNull NwContext user)
  {
    // A null user fails here with a clear message instead of later inside one of the components.
    Objects.requireNonNull(user, "User cannot be null");

    // Every component shares this one user object, so a lifecycle change made by one is visible to
    // the others while it lasts; the commit initializer swaps the lifecycle temporarily.
    return new BundleConfig.Builder()
             .setLifecycleRunner(
               new BundleLifecycleArbiter.Builder()
                 .setInitializer(
                   new NwBundleLifecycleInitializer(user)
                 )
                 .addAugmenters(
                   new NwFieldScrubbingAugmenter(),
                   new NwHDStructureAugmenter(user),
                   new NwTranslationAugmenter(user)
                 ).build()
             )
             .setAppMetadataSupplier(
               new NwBundleApplicationMetadataSupplier(user)
             )
             .setDeliveryReferenceSupplier(
               new NwBundleDeliveryReferenceSupplier(user)
             )
             .setCreationValidations(
               new NwBundleCreationValidations(user)
             )
             .setExtractionValidations(
               new NwBundleExtractionValidations(user)
             )
             .setResolutionValidations(
               new NwBundleResolutionValidations(user)
             )
           ;
  }
}
