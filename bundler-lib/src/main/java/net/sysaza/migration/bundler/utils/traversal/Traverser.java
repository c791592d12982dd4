package net.sysaza.migration.bundler.utils.traversal;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Each implementation shall:
 * 1. Implement the ability to detect if it can process the object. A list
 * traverser
 * shall be able to detect if the object that's about to be processed is actually
 * a list for example.
 * 
 * 2. Yield leaf nodes using a leaf callback. One can think of traversals
 * involving
 * different objects (like jsons, documents or lists of jsons / documents). A
 * leaf
 * node is the ending of the object. For example, a document is nothing more
 * than a
 * glorified way to encapsulate a map, therefore any value that's part of that
 * map
 * is a leaf node that shall be yield unless the value in the map is a different
 * map itself. That's why this interface relies on an object as the first
 * argument
 * and yields the key value pair through the callback interface.
 * 
 * 3. Yield branch nodes through the branch traverser. For example, a list
 * contains
 * values, it can be a set of maps or simple objects. Thus those objects are
 * handled by the branch traverser through the process.
 */
interface Traverser {

    /**
     * Checks List before Document. Returns null for null and for every other type, including Maps
     * that are not Documents and bare Strings, so callers must check the result.
     */
    static Traverser getTraverser(Object target) {
        if (target == null) {
            return null;
        }

        if (ListTraverser.canTraverse(target)) {
            return ListTraverser.getInstance();
        }

        if (DocumentTraverser.canTraverse(target)) {
            return DocumentTraverser.getInstance();
        }

        return null;
    }

    /**
     * Implementations ignore objects of other types rather than fail, and hand non-leaf children
     * to branch instead of recursing themselves.
     */
    void traverse(@Nullable Object object, @NonNull TraversalBranchCallback branch,
            @NonNull TraversalLeafCallback leaf);
}
