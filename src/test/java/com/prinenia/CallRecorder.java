/*
 * Builds dynamic proxies for any interface. Each proxy logs a call's method name and arguments
 * into calls, keeps its first argument, and returns whatever answers holds for that method name.
 * equals, hashCode and toString are answered on the spot and are not recorded.
 */
package com.prinenia;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test helper: makes instances of interfaces that note each call and answer from a map. */
final class CallRecorder {
    final List<String> calls = new ArrayList<>();
    final Map<String, Object> answers = new HashMap<>();
    Object lastArgument;

    @SuppressWarnings("unchecked")
    <T> T of(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName();
                default:
                    // A call such as open(x) is logged as "open[x]", and a call with no arguments
                    // as just "open".
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    // Only the first argument is kept, and a call with no arguments resets it to
                    // null.
                    lastArgument = args == null ? null : args[0];
                    // A method with no entry in the map gets null back.
                    return answers.get(method.getName());
            }
        });
    }
}
