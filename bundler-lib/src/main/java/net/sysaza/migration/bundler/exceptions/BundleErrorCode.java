/*
 * Marks bundle error codes and fixes the resource bundle name they share.
 */
package net.sysaza.migration.bundler.exceptions;

import net.sysaza.utilities.exceptions.ErrorCodeBase;

public interface BundleErrorCode extends ErrorCodeBase {

    String BUNDLE_NAME = "metadatasharingexceptions";
}
