package com.melbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.bytedance.ttgame.channel.pay.DouyuOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DouyuOrderParserTest {

    @Test
    public void readsTheBase64OrderJson() {
        String json = "{\"order_id\":\"o-7\",\"area_id\":\"a1\",\"role_name\":\"r\",\"title\":\"60 gems\","
                + "\"amount\":\"600\",\"sign\":\"s\",\"callback\":\"cb\"}";
        String order = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        DouyuOrderInfo info = DouyuOrderParser.parseOrderInfo(order);

        assertEquals("o-7", info.getOrderId());
        assertEquals("600", info.getAmount());
        assertEquals("60 gems", info.getTitle());
    }

    @Test
    public void anUnreadableOrderGivesNull() {
        assertNull(DouyuOrderParser.parseOrderInfo(null));
        assertNull(DouyuOrderParser.parseOrderInfo("not base64 json"));
    }
}
