// Stand-in of the host platform, not the real one: a message whose text lives in a resource bundle.
package net.sysaza.utilities.exceptions;

import java.util.Locale;

public interface MessageCode {

    String getResourceBundleKey();

    /** Name of the resource bundle holding the message's text. */
    String getMessageType();

    default String getMessage(Locale locale) {
        return NwExceptionUtils.translate(getMessageType(), getResourceBundleKey(), locale);
    }
}
