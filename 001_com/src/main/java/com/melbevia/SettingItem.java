/*
 * Describes a settings accessor method with key, group, description, a type string, required and
 * transient flags, and one default per value kind; CLASS retention keeps it in class files but out
 * of runtime reflection.
 */
package com.melbevia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface SettingItem {

    String key();

    String group();

    String description();

    String type();

    boolean isRequired() default false;

    boolean isTransient() default false;

    int intDefault() default 0;

    long longDefault() default 0L;

    float floatDefault() default 0.0F;

    boolean boolDefault() default false;

    String stringDefault() default "";
}
