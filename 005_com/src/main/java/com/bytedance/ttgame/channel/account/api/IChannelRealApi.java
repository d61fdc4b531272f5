package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The channel's real-name result, sent to the backend as form fields (sdk_open_id, data,
 * channel_id). The reply body is read as plain text.
 */
public interface IChannelRealApi {
    @FormUrlEncoded
    @POST("gsdk/account/real_name_notice")
    Call<String> channelRealNameMsgNotice(@AddCommonParam boolean needCommonParam,
                                          @FieldMap Map<String, String> params);
}
