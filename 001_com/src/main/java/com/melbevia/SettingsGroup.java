/*
 * Runtime-visible type annotation naming a settings group, with an optional description and
 * SettingsReader classes, both empty by default.
 */
package com.melbevia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsGroup {
    String name();

    String description() default "";

    Class<? extends SettingsReader>[] readers() default {};
}
