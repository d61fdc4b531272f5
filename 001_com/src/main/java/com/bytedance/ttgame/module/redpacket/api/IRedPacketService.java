package com.bytedance.ttgame.module.redpacket.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IService;

public interface IRedPacketService extends IService {
    void init(Context context);

    void relateRedPacket();
}
