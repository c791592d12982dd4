package net.sysaza.migration.bundler.operations;

/**
 * <p>Provide an abstracted object to enclose the delivery reference
 * of a bundle file.</p>
 *
 */
public interface BundleDeliveryReference {
}
