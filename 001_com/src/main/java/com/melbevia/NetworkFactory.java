package com.melbevia;

/**
 * The network factory the SDK's core hands to TTService.init; the core's clients come from the
 * program's IRetrofitService, so it makes none itself.
 */
public class NetworkFactory {
}
