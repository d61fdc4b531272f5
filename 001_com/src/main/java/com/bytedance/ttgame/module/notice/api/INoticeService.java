package com.bytedance.ttgame.module.notice.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IService;

import java.util.Map;

public interface INoticeService extends IService {
    void fetchNotices(Context context, Map<String, String> map, FetchNoticesCallback callback);

    interface FetchNoticesCallback {
        void onSuccess(ResponseData data);

        void onFail(NoticeFetchError error);
    }
}
