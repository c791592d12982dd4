// Stand-in of the host platform, not the real one: a consumer that may throw NwException.
package net.sysaza.utilities.function;

import net.sysaza.utilities.exceptions.NwException;

@FunctionalInterface
public interface NwConsumer<T> {
    void accept(T value) throws NwException;
}
