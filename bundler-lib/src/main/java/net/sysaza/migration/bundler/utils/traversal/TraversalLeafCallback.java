package net.sysaza.migration.bundler.utils.traversal;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The leaf callback, typically it should deal with the leaf node. It receives
 * it's
 * parent and the key so that it can modify the value directly on the parent
 * object.
 */
@FunctionalInterface
public interface TraversalLeafCallback {

    /**
     * From DocumentTraverser the value is never null, because null values are routed to the branch
     * callback instead.
     */
    void accept(@Nullable String key, @Nullable String value, @NonNull Document parent);
}
