package net.sysaza.migration.bundler.operations;

import net.sysaza.dataaccess.attachment.AttachmentCrossReference;

/**
 * Concrete delivery reference based on Nate attachment cross reference
 */
public record NwBundleAttachmentDeliveryReference(AttachmentCrossReference xRef) implements BundleDeliveryReference {

  /**
   * Returns the same value as the record accessor xRef(). The attachment helpers call it by this
   * name.
   */
  public AttachmentCrossReference getXRef() {
    return xRef;
  }

}
