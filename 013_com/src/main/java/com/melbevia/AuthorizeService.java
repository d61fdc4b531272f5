package com.melbevia;

/**
 * The authorize service that AuthorizeServiceProvider hands out. No part calls a member of it.
 */
public interface AuthorizeService {
}
