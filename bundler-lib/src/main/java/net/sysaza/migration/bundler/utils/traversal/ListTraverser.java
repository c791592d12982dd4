/*
 * Hands every element of a List, in order, to the branch callback and yields no leaves itself.
 * With JSONTraverser as branch, a bare String element finds no traverser and is skipped, because a
 * leaf needs a key and a parent Document.
 */
package net.sysaza.migration.bundler.utils.traversal;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

class ListTraverser implements Traverser {

    private static ListTraverser INSTANCE;

    /**
     * Synchronized so two concurrent first calls cannot both construct; the private constructor
     * throws if an instance already exists.
     */
    static synchronized ListTraverser getInstance() {
        return Optional.ofNullable(INSTANCE).orElseGet(() -> INSTANCE = new ListTraverser());
    }

    private ListTraverser() {
        if (INSTANCE != null) {
            throw new AssertionError("Instance already created.");
        }
    }

    @Override
    public void traverse(@Nullable Object object, @NonNull TraversalBranchCallback branch,
            @NonNull TraversalLeafCallback leaf) {
        Objects.requireNonNull(branch, "Branch callback cannot be null");
        Objects.requireNonNull(leaf, "Leaf callback cannot be null");

        if (object instanceof List<?> list) {
            list.forEach(value -> branch.traverse(value, leaf));
        }
    }

    public static boolean canTraverse(@Nullable Object object) {
        return (object instanceof List<?>);
    }
}
