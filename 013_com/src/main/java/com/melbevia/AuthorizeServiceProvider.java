/*
 * Hands out one AuthorizeServiceImpl, created on the first call and returned on every later call.
 */
package com.melbevia;

public class AuthorizeServiceProvider {

    private static AuthorizeService authorizeService;

    public static AuthorizeService provideAuthorizeService() {
        if (authorizeService == null) {
            authorizeService = new AuthorizeServiceImpl();
        }
        return authorizeService;
    }
}
