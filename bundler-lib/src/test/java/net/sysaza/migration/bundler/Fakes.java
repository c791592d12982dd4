package net.sysaza.migration.bundler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Test helper: implementations of an interface whose methods answer as the handler says (by default: null). */
final class Fakes {

    private Fakes() {
    }

    static <T> T proxy(Class<T> type) {
        return proxy(type, (self, method, args) -> null);
    }

    static <T> T proxy(Class<T> type, InvocationHandler answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, answer));
    }
}
