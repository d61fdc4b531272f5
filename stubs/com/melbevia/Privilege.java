// Stand-in for the maker's JS-bridge library: marks a String that holds a privilege ("public", "protected", "private").
package com.melbevia;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Privilege {
}
