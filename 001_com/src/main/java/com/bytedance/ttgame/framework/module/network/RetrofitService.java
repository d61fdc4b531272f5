package com.bytedance.ttgame.framework.module.network;

import com.bytedance.retrofit2.Retrofit;
import com.ss.android.common.applog.NetUtil;

import java.io.IOException;
import java.util.Collections;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The IRetrofitService found through ServiceManager. All clients share one OkHttpClient. When the
 * system property {@value #BACKEND_PROPERTY} holds a url (for example {@code http://127.0.0.1:8080/}),
 * every request goes to that scheme, host and port instead of the host its client was made for;
 * the path and query stay as they are.
 */
public class RetrofitService implements IRetrofitService {
    public static final String BACKEND_PROPERTY = "gsdk.backend";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(RetrofitService::toBackend)
            .build();

    @Override
    public IRetrofit createNewRetrofit(String url) {
        final Retrofit retrofit = new Retrofit(url, CLIENT,
                params -> NetUtil.putCommonParams(params, true),
                Collections.singletonList(new LiveDataCallAdapterFactory()));
        return new IRetrofit() {
            @Override
            public <T> T create(Class<T> service) {
                return retrofit.create(service);
            }
        };
    }

    private static Response toBackend(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl to = HttpUrl.get(backend);
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
