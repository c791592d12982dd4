package net.sysaza.migration.bundler.operations;

import java.util.Map;
import java.util.Objects;

import net.sysaza.migration.bundler.metadata.ExtractionStatusLL;
import net.sysaza.utilities.data.NwDataEnabled;
import net.sysaza.utilities.data.NwDataField;
import net.sysaza.utilities.data.NwDataFieldType;
import net.sysaza.utilities.data.NwDataUtils;

import org.bson.Document;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * <p>Provide a representation of the lookup entries interface that
 * MongoDB uses for extraction entries.</p>
 *
 */
@NwDataEnabled
public class BundleExtractionEntriesFilter {
  @NwDataField(key = "nwId", type = NwDataFieldType.TEXT)
  private String nwId;
  // A reference field to the extraction header
  @NwDataField(key = "nwHeaderId", type = NwDataFieldType.TEXT)
  private String headerId;
  // The object's type lookup
  public static final String TYPE_LOOKUP = "BundleMetadataTypeLookup";
  /**
   * The key constants are public so other code can build or read query documents with the same
   * names the fields are mapped to.
   */
  @NwDataField(key = TYPE_LOOKUP, type = NwDataFieldType.TEXT)
  private String typeLookup;
  // The object's original name
  public static final String OBJECT_NAME = "BundleMetadataObjectName";
  @NwDataField(key = OBJECT_NAME, type = NwDataFieldType.TEXT)
  private String objectName;
  // The object's renamed name
  public static final String OBJECT_RENAME = "BundleMetadataObjectReName";
  @NwDataField(key = OBJECT_RENAME, type = NwDataFieldType.TEXT)
  private String objectRename;
  // The extraction status
  public static final String STATUS_LL = "BundleExtractionStatus";
  @NwDataField(key = STATUS_LL, type = NwDataFieldType.TEXT)
  private ExtractionStatusLL status;

  /**
   * Set the id to associate the filter with.
   * @param nwId id to set
   */
  @NonNull
  public BundleExtractionEntriesFilter setNwId(@NonNull String nwId) {
    // Setters reject null and return this for chaining, so on the same filter a field once set can
    // be changed but never cleared.
    Objects.requireNonNull(nwId, () -> "Id cannot be null");
    this.nwId = nwId;
    return this;
  }

  /**
   * Set the id of the header that this filter will use to filter
   * the resulting queries.
   * @param headerId header's id
   */
  @NonNull
  public BundleExtractionEntriesFilter setHeaderId(@NonNull String headerId) {
    Objects.requireNonNull(headerId, () -> "Header Id cannot be null");
    this.headerId = headerId;
    return this;
  }

  /**
   * Set the type lookup constant to associate this filter with.
   * @param typeLookup type to set to
   */
  @NonNull
  public BundleExtractionEntriesFilter setTypeLookup(@NonNull String typeLookup) {
    Objects.requireNonNull(typeLookup, () -> "Type cannot be null");
    this.typeLookup = typeLookup;
    return this;
  }

  /**
   * Set the object name to filter by.
   * @param objectName name to set
   */
  @NonNull
  public BundleExtractionEntriesFilter setObjectName(@NonNull String objectName) {
    Objects.requireNonNull(objectName, () -> "Object Name cannot be null");
    this.objectName = objectName;
    return this;
  }

  /**
   * Set the object rename to filter by.
   * @param objectName name to filter by
   */
  @NonNull
  public BundleExtractionEntriesFilter setObjectRename(@NonNull String objectName) {
    Objects.requireNonNull(objectName, () -> "Object Name cannot be null");
    this.objectRename = objectName;
    return this;
  }

  /**
   * Set the status to filter by.
   * @param status status to add to the filter
   */
  @NonNull
  public BundleExtractionEntriesFilter setStatus(@NonNull ExtractionStatusLL status) {
    Objects.requireNonNull(status, () -> "Status cannot be null");
    this.status = status;
    return this;
  }

  /**
   * Instantiate a Bundle Extraction Entries Filter from the given
   * document instance.
   * @param doc instance to read from
   */
  public static BundleExtractionEntriesFilter fromDoc(@NonNull Document doc) {
    Objects.requireNonNull(doc, "Doc cannot be null");
    return NwDataUtils.documentToObjectUnchecked(
        BundleExtractionEntriesFilter.class, doc);
  }

  /**
   * Convert an instance of the filter to a document. This also
   * requires a check for use of "not" which is translated to $ne
   * using a "!" at the front of the value.
   */
  public Document toDoc() {
    Document doc = NwDataUtils.objectToDocumentUnchecked(this);
    // Only values of keys already present are replaced, so the document's key set does not change
    // while it is being iterated.
    for(Map.Entry<String, Object> entry : doc.entrySet()) {
      Object objectValue = entry.getValue();
      // Only string values are checked. A leading "!" turns an equality match into a not-equal
      // match: an object name of "!Orders" becomes {"BundleMetadataObjectName": {"$ne":
      // "Orders"}}.
      if(objectValue instanceof String stringValue && stringValue.startsWith("!")) {
        stringValue = stringValue.substring(1);
        doc.put(entry.getKey(), new Document("$ne", stringValue));
      }
    }
    return doc;
  }
}
