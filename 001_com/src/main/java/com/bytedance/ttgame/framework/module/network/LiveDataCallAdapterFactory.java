package com.bytedance.ttgame.framework.module.network;

import android.arch.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets an API method return {@code LiveData<ApiResponse<T>>}: the request is sent when the LiveData
 * first becomes active, and its one answer is posted as an ApiResponse.
 */
class LiveDataCallAdapterFactory implements CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType) {
        if (!(returnType instanceof ParameterizedType)
                || ((ParameterizedType) returnType).getRawType() != LiveData.class) {
            return null;
        }
        Type observed = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        if (!(observed instanceof ParameterizedType)
                || ((ParameterizedType) observed).getRawType() != ApiResponse.class) {
            return null;
        }
        final Type bodyType = ((ParameterizedType) observed).getActualTypeArguments()[0];
        return new CallAdapter<Object, LiveData<ApiResponse<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<ApiResponse<Object>> adapt(final Call<Object> call) {
                return new LiveData<ApiResponse<Object>>() {
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        if (started.compareAndSet(false, true)) {
                            call.enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> c, SsResponse<Object> response) {
                                    postValue(new ApiResponse<>(response));
                                }

                                @Override
                                public void onFailure(Call<Object> c, Throwable t) {
                                    postValue(new ApiResponse<>(t));
                                }
                            });
                        }
                    }
                };
            }
        };
    }
}
