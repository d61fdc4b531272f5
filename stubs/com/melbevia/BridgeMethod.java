// Stand-in for the maker's JS-bridge library: marks a module method a page can call by name.
package com.melbevia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value();

    String callType() default "ASYNC";

    String visibility() default "protected";
}
