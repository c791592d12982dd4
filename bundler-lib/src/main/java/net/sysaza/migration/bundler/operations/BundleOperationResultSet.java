package net.sysaza.migration.bundler.operations;

/**
 * <p>Provide support for implementing ResultSets for other data storages
 * not MongoDB, such as SQL Tables and Flat Files.</p>
 *
 * <p>This abstracted interface includes an auto-closeable to allow for
 * implementations to implement their own cleaning that may be required
 * after the collection is iterated.</p>
 *
 *
 * @param <T> Collection Type
 */
public interface BundleOperationResultSet<T> extends AutoCloseable {
  /**
   * Whether the result set has more elements.
   */
  boolean hasNext();

  /**
   * Get next element of the result set.
   */
  T getNext();

  /**
   * Clean up any resources.
   */
  @Override
  void close();
}
