/*
 * Exposes a user's type and user id, both as strings.
 */
package com.melbevia;

public interface UserIdentity {
    public String getUserType();
    public String getUserId();
}
