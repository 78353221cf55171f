package com.prinenia;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Finds a public method by class and method name, then lets {@link #recordSignal()} call it and set the
 * signal on the builder. A method that is not there sets nothing.
 */
public abstract class ReflectionCheck implements Callable<Void> {
    public final ReflectionHost host;
    public final String className;
    public final String methodName;
    public final SignalProto.Builder builder;
    public Method method;

    public ReflectionCheck(ReflectionHost host, String className, String methodName,
                           SignalProto.Builder builder, int access, int id) {
        this.host = host;
        this.className = className;
        this.methodName = methodName;
        this.builder = builder;
    }

    public abstract void recordSignal() throws IllegalAccessException;

    @Override
    public Void call() throws Exception {
        try {
            // getMethods lists public methods, inherited ones too; the first with the name wins,
            // so overloads are not told apart.
            for (Method m : Class.forName(className).getMethods()) {
                if (m.getName().equals(methodName)) {
                    method = m;
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            // A missing class ends the check without a signal.
            return null;
        }
        // recordSignal runs only when a method of that name was found.
        if (method != null) {
            recordSignal();
        }
        return null;
    }
}
