/*
 * Names a key with one default per primitive type and String; lacking @Retention, it is kept only
 * in class files.
 */
package com.melbevia;

public @interface SettingDefault {
    String key();

    int intDefault() default 0;

    long longDefault() default 0L;

    float floatDefault() default 0.0F;

    boolean boolDefault() default false;

    String stringDefault() default "";
}
