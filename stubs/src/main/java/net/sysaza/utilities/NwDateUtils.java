// Stand-in of the host platform, not the real one: date helpers.
package net.sysaza.utilities;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

public final class NwDateUtils {

    private NwDateUtils() {
    }

    /** The current UTC date and time in ISO-8601, to the second. */
    public static String toISODateTimeNow() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
