/*
 * Declares a user's id and type, both returned as strings.
 */
package com.melbevia;

public interface UserIdentity {
    String getUserId();

    String getUserType();
}
