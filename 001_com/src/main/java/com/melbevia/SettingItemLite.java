/*
 * Same members as SettingItem minus type, for methods; CLASS retention stores it in class files
 * without exposing it to runtime reflection.
 */
package com.melbevia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface SettingItemLite {
    String key();

    String group();

    String description();

    boolean isRequired() default false;

    boolean isTransient() default false;

    int intDefault() default 0;

    long longDefault() default 0L;

    float floatDefault() default 0.0F;

    boolean boolDefault() default false;

    String stringDefault() default "";
}
