/*
 * Fills fields marked with InjectView by calling the container's public findViewById(int) through
 * reflection and storing the returned View in each field.
 */
package com.zenberia.multispace.util.inject;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewInjector {

    public static void inject(Object obj) {
        injectFields(obj, obj);
    }

    public static void inject(Object obj, Object container) {
        injectFields(obj, container);
    }

    /**
     * Only fields declared on obj's own class are scanned, not inherited ones. Fields that already
     * hold a value are skipped, so a repeated call leaves them alone. Any reflection failure,
     * including a container with no findViewById, is rethrown unchecked.
     */
    private static void injectFields(Object obj, Object container) {
        try {
            Method findViewById = container.getClass()
                    .getMethod("findViewById", int.class);
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(InjectView.class) && field.get(obj) == null) {
                    View view = (View) findViewById
                            .invoke(container, field.getAnnotation(InjectView.class).value());
                    field.set(obj, view);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
