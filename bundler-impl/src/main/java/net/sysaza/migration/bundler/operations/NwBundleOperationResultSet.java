package net.sysaza.migration.bundler.operations;

import net.sysaza.dataaccess.nate.ResultSet;
import net.sysaza.migration.bundler.exceptions.BundleRTException;
import net.sysaza.utilities.data.NwDataUtils;
import net.sysaza.utilities.exceptions.NwException;

/**
 * Class used to encapsulate all operations that provide access to a result set of POJOS. Useful for
 * wrapping Nate ResultSet class so the caller does not need to handle lower level resource closing
 *
 * @param <T> POJO class identifier
 */
public class NwBundleOperationResultSet<T> implements BundleOperationResultSet<T> {

  /**
   * Owned by this wrapper, so closing the wrapper closes it.
   */
  private final ResultSet result;
  private final Class<T> pojoClass;

  /**
   * Class Constructor
   *
   * @param result    Nate Result set holding references to underlying database resources
   * @param pojoClass POJO class each record is converted into
   */
  public NwBundleOperationResultSet(ResultSet result, Class<T> pojoClass) {
    this.result = result;
    this.pojoClass = pojoClass;
  }

  /**
   * Check if the Result Set holds more records
   *
   * @return True if there are more records to fetch, False otherwise
   */
  @Override
  public boolean hasNext() {
    return result.hasNext();
  }

  /**
   * Get the next available record in the result set. Auto cast native doc types into
   * Pojo equivalent
   *
   * @return next POJO read from the result set
   */
  public T getNext() {
    // Each record's data document is converted into pojoClass.
    return NwDataUtils.documentToObjectUnchecked(pojoClass,
        result.next().getDataDocument());
  }

  /**
   * Will perform a clean-up of all underlying resources such as Cursors, database connections etc.
   */
  @Override
  public void close() {
    // A null result set is tolerated, so close can be called on a wrapper that holds nothing.
    if (result == null) {
      return;
    }
    try {
      result.close();
    } catch (NwException nwEx) {
      throw new BundleRTException(nwEx);
    }
  }
}
