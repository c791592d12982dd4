package net.sysaza.migration.bundler.operations;

import java.io.FileInputStream;
import java.io.InputStream;

import net.sysaza.migration.bundler.metadata.BundleCreationRecordsPojo;
import net.sysaza.migration.bundler.utils.ZipFile;

import org.apache.commons.io.function.IOConsumer;
import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * <p>Provide abstracted definitions for supplying the interfaces needed.</p>
 *
 */
public interface BundleDeliveryReferenceSupplier {
  /**
   * Create a new Bundle Delivery Reference for the given creation record
   * @param creationRecord creation record
   * @param file bundle file
   */
  @NonNull
  BundleDeliveryReference createDeliveryReference(
      @NonNull BundleCreationRecordsPojo creationRecord,
      @NonNull ZipFile file);

  /**
   * Get the Bundle Delivery Reference that matches the given Id
   * @param table table of the record
   * @param id id of the record
   */
  @NonNull
  BundleDeliveryReference getDeliveryReference(@NonNull String table,
      @NonNull String id);

  /**
   * Fetch bundle file from storage.
   * @param reference storage reference
   * @param streamWork file closure to process abstracted file
   */
  void fetchBundleFile(@NonNull BundleDeliveryReference reference,
      @NonNull IOConsumer<InputStream> streamWork);

  /**
   * Persist bundle file to storage.
   * @param fis file stream
   * @param reference bundle reference to use for persisting
   */
  void persistBundleFile(@NonNull FileInputStream fis, @NonNull BundleDeliveryReference reference);
}
