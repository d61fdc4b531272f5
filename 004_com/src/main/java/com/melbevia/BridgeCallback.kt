/*
 * Bridge type, constructible only within its module, that WebViewFragment registers as its
 * page-top bridge.
 */
package com.melbevia

class BridgeCallback internal constructor() : BridgeBase()
