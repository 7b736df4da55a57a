/*
 * Guards against null: checkNotNull returns a non-null value unchanged, otherwise fail throws a
 * RuntimeException carrying the message.
 */
package com.zenberia.framework.utils.check;

public class Preconditions {

    public static <T> T checkNotNull(T value, String message) {
        if (value != null) {
            return value;
        }

        fail(message);

        return null;
    }

    public static void fail(String message) {
        throw new RuntimeException(message);
    }
}
