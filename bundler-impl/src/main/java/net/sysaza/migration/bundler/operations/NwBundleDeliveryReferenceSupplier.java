/*
 * Maps bundle delivery references onto platform attachments. A creation record gets a cross
 * reference owned by its row, named by its reference name and sized to the zip file. A lookup
 * demands exactly one attachment on the owning object. Bundle bytes are then uploaded or streamed
 * through NwBundleAttachmentUtils. References passed back in are cast to
 * NwBundleAttachmentDeliveryReference, so other implementations fail with ClassCastException.
 */
package net.sysaza.migration.bundler.operations;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import net.sysaza.dataaccess.attachment.AttachmentCrossReference;
import net.sysaza.migration.bundler.exceptions.BundleAPIErrorCode;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.migration.bundler.metadata.BundleCreationRecordsPojo;
import net.sysaza.migration.bundler.utils.ZipFile;
import net.sysaza.nwcontext.NwContext;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.function.IOConsumer;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Concrete supplier for delivery references.
 */
public final class NwBundleDeliveryReferenceSupplier implements BundleDeliveryReferenceSupplier {

  private final NwContext user;

  /**
   * Class Constructor
   *
   * @param user User Context
   */
  public NwBundleDeliveryReferenceSupplier(@NonNull NwContext user) {
    Objects.requireNonNull(user, "User cannot be null");
    this.user = user;
  }

  public @NonNull BundleDeliveryReference createDeliveryReference(
      @NonNull BundleCreationRecordsPojo record, @NonNull ZipFile zipFile) {

    AttachmentCrossReference xRef;
    try {
      // Only the cross reference is built here; no bytes are stored until persistBundleFile is
      // called with it.
      xRef =
          NwBundleAttachmentUtils.buildAttachment(BundleCreationRecordsPojo.TABLE_NAME,
              record.getNwId(),
              record.getReferenceName(),
              zipFile.size());
    } catch (IOException ioEx) {
      // zipFile.size() can throw IOException, which is rethrown as a bundle read/write error.
      throw new BundleRTException(ioEx,
          BundleAPIErrorCode.IO_FILE_READ_WRITE_ERROR,
          ioEx.getMessage());
    }
    return new NwBundleAttachmentDeliveryReference(xRef);
  }

  public @NonNull BundleDeliveryReference getDeliveryReference(@NonNull String table,
      @NonNull String id) {

    Objects.requireNonNull(table, "Table cannot be null");
    Objects.requireNonNull(id, "Object Id cannot be null");

    List<AttachmentCrossReference> attachments =
        NwBundleAttachmentUtils.listAttachments(this.user, table, id);

    // Zero attachments gives MISSING_ATTACHED_BUNDLE, two or more gives TOO_MANY_ATTACHED_BUNDLES,
    // and exactly one is returned.
    if (CollectionUtils.isEmpty(attachments)) {
      throw new BundleRTException(BundleAPIErrorCode.MISSING_ATTACHED_BUNDLE);
    }

    if (CollectionUtils.size(attachments) > 1) {
      throw new BundleRTException(BundleAPIErrorCode.TOO_MANY_ATTACHED_BUNDLES);
    }

    return new NwBundleAttachmentDeliveryReference(attachments.get(0));
  }

  public void fetchBundleFile(@NonNull BundleDeliveryReference attachment,
      @NonNull IOConsumer<InputStream> reader) {

    Objects.requireNonNull(attachment, "Attachment cannot be null");
    Objects.requireNonNull(reader, "Input Stream Consumer cannot be null");

    try {
      // The download stream is closed by the helper's try-with-resources once the reader returns,
      // so the reader must finish with it inside accept.
      NwBundleAttachmentUtils.downloadAttachment(this.user,
          (NwBundleAttachmentDeliveryReference) attachment,
          reader);
    } catch (IOException ioEx) {
      // An IOException from the download or from the reader becomes a BundleRTException carrying
      // IO_FILE_READ_WRITE_ERROR.
      throw new BundleRTException(ioEx,
          BundleAPIErrorCode.IO_FILE_READ_WRITE_ERROR,
          ioEx.getMessage());
    }
  }

  public void persistBundleFile(@NonNull FileInputStream fis,
      @NonNull BundleDeliveryReference attachment) {

    Objects.requireNonNull(fis, "File input steam cannot be null");
    Objects.requireNonNull(attachment, "Attachment cannot be null");

    // Bytes are uploaded under the cross reference that the reference wraps, normally one built by
    // createDeliveryReference.
    NwBundleAttachmentUtils.uploadAttachment(this.user,
        fis,
        (NwBundleAttachmentDeliveryReference) attachment);
  }
}
