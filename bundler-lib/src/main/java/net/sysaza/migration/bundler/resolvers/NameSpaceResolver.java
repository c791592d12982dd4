package net.sysaza.migration.bundler.resolvers;

import java.util.Objects;

import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * <p>Provide a Name Space Resolver that determines if a string
 * begins with the space in, and if so replaces with name space out.</p>
 *
 */
public class NameSpaceResolver extends DocumentResolver {
  public NameSpaceResolver(@NonNull String nsIn, @NonNull String nsOut) {
    // Only the first occurrence is replaced, and the tester requires the prefix, so that
    // occurrence is the leading one: with nsIn "old" and nsOut "new", "oldoldName" becomes
    // "newoldName".
    super(value -> StringUtils.startsWith(value, nsIn),
        value -> StringUtils.replace(value, nsIn, nsOut, 1));
    // The lambdas only capture the arguments, so checking after the super call still fails
    // construction before any value is tested.
    Objects.requireNonNull(nsIn, "Name Space in cannot be null");
    Objects.requireNonNull(nsOut, "Name Space out cannot be null");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void resolve(@NonNull BundleExtractionEntriesPojo entry) {
    Document payload = entry.getPayload();
    String name = entry.getObjectName();

    entry.setPayload(resolve(payload));
    entry.setObjectName(resolve(name));
    entry.getAuxiliaryStore().forEachStore(store -> 
        store.forEach(this::resolve));
  }

  /**
   * Resolve a document that can contain embedded name space changes.
   * @param object object to resolve
   */
  Document resolve(Document object) {
    return super.prepare(object);
  }

  /**
   * Resolve a string that may start with the name space to replace.
   * @param value value to check for name spaces
   */
  String resolve(@NonNull String value) {
    return super.prepare(value);
  }
}
