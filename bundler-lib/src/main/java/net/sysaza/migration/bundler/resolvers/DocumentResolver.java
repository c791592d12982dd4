package net.sysaza.migration.bundler.resolvers;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

import net.sysaza.migration.bundler.utils.traversal.JSONTraverser;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * <p>Provide a base Document Resolver implementation.</p>
 *
 */
abstract class DocumentResolver implements Resolver {
  private final Predicate<String> tester;
  private final Function<String, String> handler;

  /**
   * Initialize the resolver with a predicate tester and
   * a handler to perform the operation upon finding the match.
   * @param tester predicate tester
   * @param handler handler to use upon match
   */
  protected DocumentResolver(@NonNull Predicate<String> tester,
      @NonNull Function<String, String> handler) {
    this.tester = tester;
    this.handler = handler;
  }

  /**
   * Traverses the document and replaces every matching value in place.
   * @param object document to prepare
   */
  @NonNull
  public Document prepare(@NonNull Document object) {
    Objects.requireNonNull(object, "Object cannot be null");
    // Every value the traverser visits goes through the tester. The document is changed in place
    // and the same instance is returned.
    new JSONTraverser().traverse(object, (key, value, container) -> {
      if(this.tester.test(value) && value != null) {
        // The replacement goes through prepare(String), which tests the value again before
        // applying the handler.
        container.put(key, prepare(value));
      }
    });
    return object;
  }

  /**
   * Prepares the value returning a copy of it to have the job
   * performed.
   * @param value value to check
   */
  @NonNull
  public String prepare(@NonNull String value) {
    // Values that fail the tester are returned unchanged and never reach the handler.
    return this.tester.test(value) ? this.handler.apply(value) : value;
  }
}
