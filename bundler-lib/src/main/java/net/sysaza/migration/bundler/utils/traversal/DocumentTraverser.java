/*
 * Walks one level of a BSON Document: each String value goes to the leaf callback with its key and
 * the Document as parent, so the callback can rewrite that entry in place. Every other value is
 * handed back to the branch callback, which decides whether and how to descend. One shared
 * instance is created lazily through getInstance.
 */
package net.sysaza.migration.bundler.utils.traversal;

import java.util.Objects;
import java.util.Optional;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

class DocumentTraverser implements Traverser {

    private static DocumentTraverser INSTANCE;

    static synchronized DocumentTraverser getInstance() {
        return Optional.ofNullable(INSTANCE).orElseGet(() -> INSTANCE = new DocumentTraverser());
    }

    private DocumentTraverser() {
        if (INSTANCE != null) {
            throw new AssertionError("Instance already created.");
        }
    }

    @Override
    public void traverse(@Nullable Object object, @NonNull TraversalBranchCallback branch,
            @NonNull TraversalLeafCallback leaf) {
        Objects.requireNonNull(branch, "Branch callback cannot be null");
        Objects.requireNonNull(leaf, "Leaf callback cannot be null");

        if (object instanceof Document doc) {
            doc.forEach((key, value) -> {
                if (value instanceof String sValue) {
                    leaf.accept(key, sValue, doc);
                } else {
                    // Numbers, nulls, nested Documents and Lists all arrive here; with
                    // JSONTraverser as branch, the last two are descended into and the rest are
                    // skipped.
                    branch.traverse(value, leaf);
                }
            });
        }
    }

    public static boolean canTraverse(@Nullable Object object) {
        return (object instanceof Document);
    }
}
