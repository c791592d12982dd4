/*
 * Holds the identifier of a bundle commit transaction, set at construction and returned by getId.
 */
package net.sysaza.migration.bundler.operations;

import net.sysaza.migration.bundler.lifecycle.BundleCommitTransaction;

import org.checkerframework.checker.nullness.qual.NonNull;

public class NwBundleCommitTransaction implements BundleCommitTransaction {

  final String id;

  public NwBundleCommitTransaction(@NonNull String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }
}
