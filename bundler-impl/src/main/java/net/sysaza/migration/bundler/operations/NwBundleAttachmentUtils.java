package net.sysaza.migration.bundler.operations;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import net.sysaza.dataaccess.attachment.AttachmentCrossReference;
import net.sysaza.dataaccess.attachment.AttachmentService;
import net.sysaza.nwcontext.NwContext;

import org.apache.commons.io.function.IOConsumer;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Utility class to handle Nate attachment specific operations
 */
public class NwBundleAttachmentUtils {

  /**
   * Set once when the class loads and shared by every call.
   */
  private static final AttachmentService service;

  /**
   * Class Constructor, disallowed. Exists to prevent Class from being instantiated
   */
  private NwBundleAttachmentUtils() {
    throw new AssertionError("Class cannot be instantiated");
  }

  static {
    service = AttachmentService.getNateService();
  }

  /**
   * Only builds the reference. Nothing is stored until uploadAttachment is called with it.
   */
  public static AttachmentCrossReference buildAttachment(@NonNull String table,
      @NonNull String owningId,
      @NonNull String name,
      int size) {

    Objects.requireNonNull(table, "Table cannot be null");
    Objects.requireNonNull(owningId, "Owning Id cannot be null");
    Objects.requireNonNull(name, "Name cannot be null");

    return new AttachmentCrossReference.Builder(table, owningId, name).setFileSize(size).build();
  }


  /**
   * The content goes to the attachment described by the reference's cross reference.
   */
  public static void uploadAttachment(@NonNull NwContext user,
      @NonNull FileInputStream fis,
      @NonNull NwBundleAttachmentDeliveryReference attachment) {

    Objects.requireNonNull(user, "User cannot be null");
    Objects.requireNonNull(fis, "File Input Stream cannot be null");
    Objects.requireNonNull(attachment, "Attachment cannot be null");

    service.uploadAttachment(user, attachment.getXRef(), fis);
  }

  /**
   * The stream is closed as soon as the reader returns, so the reader must consume it fully and
   * must not keep it. IOExceptions from the download or from the reader reach the caller.
   */
  public static void downloadAttachment(@NonNull NwContext user,
      @NonNull NwBundleAttachmentDeliveryReference attachment,
      @NonNull IOConsumer<InputStream> reader) throws IOException {

    Objects.requireNonNull(user, "User cannot be null");
    Objects.requireNonNull(attachment, "Attachment cannot be null");
    Objects.requireNonNull(reader, "Input Stream Consumer cannot be null");

    try (InputStream is = service.downloadAttachment(user, attachment.getXRef())) {
      reader.accept(is);
    }
  }

  /**
   * Return if available, a list of
   * {@link AttachmentCrossReference} for an attachment on a specific object
   *
   * @param user  Nextworld user Context
   * @param table Table that owns the attachment
   * @param id    Id of the object that owns the attachment
   *
   * @return List of {@link AttachmentCrossReference}
   */
  public static @NonNull List<AttachmentCrossReference> listAttachments(@NonNull NwContext user,
      @NonNull String table,
      @NonNull String id) {

    Objects.requireNonNull(user, "User cannot be null");
    Objects.requireNonNull(table, "Table cannot be null");
    Objects.requireNonNull(id, "Id cannot be null");

    // May be empty when the object has no attachments.
    return service.getDescriptorListing(user, table, id);
  }
}
