// Stand-in for the maker's JS-bridge library: names the JSON key a parameter is read from
// ("__all_params__" passes the whole params object).
package com.melbevia;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParamName {
    String value();
}
