package net.sysaza.migration.bundler.utils.traversal;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The traversal branch callback, it should only care about branches (it shall
 * not
 * consume strings nor do any specific operation on them). This way, the
 * interface
 * can be used in different implementations.
 */
@FunctionalInterface
public interface TraversalBranchCallback {

    /**
     * Called for every non-leaf value, including null. The leaf callback is passed along unchanged
     * to deeper levels.
     */
    void traverse(@Nullable Object target, @NonNull TraversalLeafCallback callback);
}
