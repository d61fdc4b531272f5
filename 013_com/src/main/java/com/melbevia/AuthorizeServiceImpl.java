package com.melbevia;

/**
 * The AuthorizeService that AuthorizeServiceProvider creates.
 */
public class AuthorizeServiceImpl implements AuthorizeService {
}
