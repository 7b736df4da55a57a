/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): a reflection helper.
 */
package com.elrozo.virtual.helper.utils;

import java.lang.reflect.Method;

public class Reflect {

    private final Object target;
    private final Object result;

    protected Reflect(Object target, Object result) {
        this.target = target;
        this.result = result;
    }

    public static Reflect on(Object target) {
        return new Reflect(target, target);
    }

    /** Calls the target's no-argument method (any visibility, up its class chain). */
    public Reflect call(String methodName) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return new Reflect(target, method.invoke(target));
            } catch (NoSuchMethodException e) {
                // look further up
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no method " + methodName + " on " + target.getClass());
    }

    /** The result of the last call. */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) result;
    }
}
