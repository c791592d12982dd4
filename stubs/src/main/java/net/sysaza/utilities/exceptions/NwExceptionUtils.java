// Stand-in of the host platform, not the real one: exception argument and text helpers.
package net.sysaza.utilities.exceptions;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class NwExceptionUtils {

    private NwExceptionUtils() {
    }

    public static String[] stringifyArgs(Object... args) {
        return args == null ? new String[0] : Arrays.stream(args).map(String::valueOf).toArray(String[]::new);
    }

    /** The key's text from the bundle, {0}... filled from args; a key with no text reads as key and args. */
    static String translate(String bundle, String key, Locale locale, Object... args) {
        Object[] values = args == null ? new Object[0] : args;
        try {
            String text = ResourceBundle.getBundle(bundle, locale).getString(key);
            return values.length == 0 ? text : new MessageFormat(text, locale).format(values);
        } catch (MissingResourceException e) {
            return values.length == 0 ? key : key + " " + Arrays.toString(values);
        }
    }
}
