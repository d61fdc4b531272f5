package com.melbevia

import com.bytedance.ttgame.channel.pay.DouyuOrderInfo
import com.google.gson.Gson
import timber.log.Timber

object DouyuOrderParser {

    @JvmStatic
    fun parseOrderInfo(jsonString: String?): DouyuOrderInfo? {
        if (jsonString == null) {
            return null
        }

        // Any decode or Gson failure is logged and yields null, just as a null input does. The
        // order comes as Base64 of its JSON, as for the other stores (no OrderPayloadDecoder exists).
        return try {
            val s = Base64Util.decodeBase64(jsonString)
            Gson().fromJson(s, DouyuOrderInfo::class.java)
        } catch (e: Exception) {
            Timber.tag("DouyuOrderInfo").e(e.localizedMessage)
            null
        }
    }

}
