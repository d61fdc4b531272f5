/*
 * Type-level annotation carrying an int priority that defaults to -1, kept in class files but not
 * readable at runtime.
 */
package com.melbevia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface ReportTypeAnnotation {
    // 默认值 -1
    int priority() default -1;
}
