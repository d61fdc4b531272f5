/*
 * Concrete, internally constructed page-top bridge module that adds nothing to
 * PageTopBridgeModuleImpl.
 */
package com.melbevia

import com.bytedance.ttgame.module.bridge.api.pagetop.PageTopBridgeModuleImpl

class DefaultPageTopModule internal constructor() :
    PageTopBridgeModuleImpl()
