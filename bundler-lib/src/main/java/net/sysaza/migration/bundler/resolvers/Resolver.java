package net.sysaza.migration.bundler.resolvers;

import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;

import org.checkerframework.checker.nullness.qual.NonNull;

  /**
   * <p>Provide a contract for Resolving Bundle Metadata used for
   * the extraction phase.</p>
   *
   */
public interface Resolver {
  /**
   * Resolve the given entry.
   * @param entry entry to resolve
   */
  void resolve(@NonNull BundleExtractionEntriesPojo entry);
}
