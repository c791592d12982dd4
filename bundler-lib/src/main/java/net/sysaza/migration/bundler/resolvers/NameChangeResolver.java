package net.sysaza.migration.bundler.resolvers;

import net.sysaza.migration.bundler.metadata.BundleExtractionEntriesPojo;

import org.apache.commons.lang3.StringUtils;
import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * <p>Provide a Name Change Resolver that determines if a string
 * is equal to the replace name in, and if so replaces with name out.</p>
 *
 */
public class NameChangeResolver extends DocumentResolver {
  public NameChangeResolver(@NonNull String nameIn, @NonNull String nameOut) {
    // Matching is exact and whole-string: with nameIn "Orders" and nameOut "Sales", "Orders"
    // becomes "Sales" but "OrdersLine" stays as it is.
    super(value -> StringUtils.equals(value, nameIn), value -> nameOut);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void resolve(@NonNull BundleExtractionEntriesPojo entry) {
    Document payload = entry.getPayload();
    String name = entry.getObjectName();

    // The payload is changed in place, then the object name. Every entry in the auxiliary stores
    // is then resolved the same way, recursively.
    entry.setPayload(resolve(payload));
    entry.setObjectName(resolve(name));
    entry.getAuxiliaryStore().forEachStore(store ->
        store.forEach(this::resolve));
  }

  /**
   * Resolve a document that can contain embedded name changes.
   * @param object object to resolve
   */
  Document resolve(Document object) {
    return super.prepare(object);
  }

  /**
   * Resolve a string that may contain the name to change.
   * @param value resolve
   */
  String resolve(String value) {
    return super.prepare(value);
  }
}
