package net.sysaza.migration.bundler;

import java.lang.reflect.Proxy;

/** Test helper: an implementation of an interface whose methods do nothing and return null. */
final class Fakes {

    private Fakes() {
    }

    static <T> T proxy(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (self, method, args) -> null));
    }
}
