package net.sysaza.migration.bundler.lifecycle;

/**
 * This interface does not define any methods; it carries a
 * transactional context that is passed along the commit phase of
 * the Bundle Lifecycle.
 *
 */
public interface BundleCommitTransaction {
}
