/*
 * Marks a field to receive the view whose id is given in value; ViewInjector reads it at runtime.
 */
package com.zenberia.multispace.util.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface InjectView {
    int value();
}
