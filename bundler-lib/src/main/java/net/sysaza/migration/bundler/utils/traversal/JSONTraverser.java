/*
 * Recursive entry point: it picks a Traverser for root and passes itself as the branch callback,
 * so Lists and Documents nest to any depth. A null root or any other type is skipped.
 */
package net.sysaza.migration.bundler.utils.traversal;

import java.util.Objects;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public class JSONTraverser implements TraversalBranchCallback {

    @Override
    public void traverse(@Nullable Object root, @NonNull TraversalLeafCallback leaf) {
        Objects.requireNonNull(leaf, "Leaf callback cannot be null");

        Traverser traverser = Traverser.getTraverser(root);
        if (traverser == null) {
            return;
        }

        traverser.traverse(root, this, leaf);
    }
}
