// Stand-in of the host platform, not the real one: the platform releases a zone can run.
package net.sysaza.metadata.listlookups;

import java.util.Arrays;

import net.sysaza.utilities.data.NwDataEnumValueFrom;
import net.sysaza.utilities.data.NwDataEnumValueOf;

public enum Release {
    RELEASE_24_1("24.1"),
    RELEASE_24_2("24.2"),
    RELEASE_25_1("25.1");

    private final String value;

    Release(String value) {
        this.value = value;
    }

    @NwDataEnumValueFrom
    public String getValue() {
        return value;
    }

    @NwDataEnumValueOf
    public static Release fromValue(String value) {
        return Arrays.stream(values()).filter(release -> release.value.equals(value)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown release " + value));
    }

    @Override
    public String toString() {
        return value;
    }
}
