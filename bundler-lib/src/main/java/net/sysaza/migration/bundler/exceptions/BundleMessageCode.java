/*
 * Marks bundle message codes and fixes the properties file they share.
 */
package net.sysaza.migration.bundler.exceptions;

import net.sysaza.utilities.exceptions.MessageCode;

public interface BundleMessageCode extends MessageCode {

    String PROPERTIES_FILE = "metadatasharingmessages";

}
