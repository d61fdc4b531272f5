// Stand-in for the maker's retrofit fork (com.bytedance.retrofit2): builds the service proxies.
// Each service method is read once (the fork's http annotations and square's retrofit2.http ones
// alike) and every call is handed on to square retrofit2 / okhttp3, through a generic square
// service (RawApi) that takes the URL, query, form fields, body and headers as arguments. Bodies
// are converted by square's Gson converter; a String body is the text as sent.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.http.AddCommonParam;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public final class Retrofit {
    private final retrofit2.Retrofit square;
    private final RawApi raw;
    private final Consumer<Map<String, String>> commonParams;
    private final List<CallAdapter.Factory> adapterFactories;
    private final Map<Method, ServiceMethod> methods = new ConcurrentHashMap<>();

    /**
     * @param commonParams   fills the common parameters of a method whose @AddCommonParam argument is true
     * @param adapterFactories for methods that return something other than Call
     */
    public Retrofit(String baseUrl, OkHttpClient client, Consumer<Map<String, String>> commonParams,
                    List<CallAdapter.Factory> adapterFactories) {
        Handler main = new Handler(Looper.getMainLooper());
        Executor mainThread = main::post;
        this.square = new retrofit2.Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        this.raw = square.create(RawApi.class);
        this.commonParams = commonParams;
        this.adapterFactories = adapterFactories;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            ServiceMethod sm = methods.computeIfAbsent(method, ServiceMethod::new);
            return sm.invoke(args != null ? args : new Object[0]);
        };
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, handler);
    }

    /** The square service every call goes through. */
    interface RawApi {
        @retrofit2.http.GET
        retrofit2.Call<ResponseBody> get(@retrofit2.http.Url String url,
                                         @retrofit2.http.QueryMap Map<String, String> query,
                                         @retrofit2.http.HeaderMap Map<String, String> headers);

        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST
        retrofit2.Call<ResponseBody> postForm(@retrofit2.http.Url String url,
                                              @retrofit2.http.QueryMap Map<String, String> query,
                                              @retrofit2.http.FieldMap Map<String, String> fields,
                                              @retrofit2.http.HeaderMap Map<String, String> headers);

        @retrofit2.http.POST
        retrofit2.Call<ResponseBody> post(@retrofit2.http.Url String url,
                                          @retrofit2.http.QueryMap Map<String, String> query,
                                          @retrofit2.http.Body RequestBody body,
                                          @retrofit2.http.HeaderMap Map<String, String> headers);
    }

    /** What one service method's annotations say. */
    private final class ServiceMethod {
        private final Annotation[] methodAnnotations;
        private final Annotation[][] parameterAnnotations;
        private final Type[] parameterTypes;
        private final boolean isGet;
        private final boolean formEncoded;
        private final String path;
        private final Type bodyType;
        private final CallAdapter<Object, Object> adapter;

        @SuppressWarnings("unchecked")
        ServiceMethod(Method method) {
            this.methodAnnotations = method.getAnnotations();
            this.parameterAnnotations = method.getParameterAnnotations();
            this.parameterTypes = method.getGenericParameterTypes();
            String get = null;
            String post = null;
            boolean form = false;
            for (Annotation a : methodAnnotations) {
                if (a instanceof com.bytedance.retrofit2.http.GET) {
                    get = ((com.bytedance.retrofit2.http.GET) a).value();
                } else if (a instanceof retrofit2.http.GET) {
                    get = ((retrofit2.http.GET) a).value();
                } else if (a instanceof com.bytedance.retrofit2.http.POST) {
                    post = ((com.bytedance.retrofit2.http.POST) a).value();
                } else if (a instanceof retrofit2.http.POST) {
                    post = ((retrofit2.http.POST) a).value();
                } else if (a instanceof com.bytedance.retrofit2.http.FormUrlEncoded
                        || a instanceof retrofit2.http.FormUrlEncoded) {
                    form = true;
                }
            }
            if (get == null && post == null) {
                throw new IllegalArgumentException("No GET or POST on " + method);
            }
            this.isGet = get != null;
            this.path = isGet ? get : post;
            this.formEncoded = form;
            Type returnType = method.getGenericReturnType();
            if (returnType instanceof ParameterizedType
                    && ((ParameterizedType) returnType).getRawType() == Call.class) {
                this.adapter = null;
                this.bodyType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
            } else {
                CallAdapter<?, ?> found = null;
                for (CallAdapter.Factory f : adapterFactories) {
                    found = f.get(returnType);
                    if (found != null) {
                        break;
                    }
                }
                if (found == null) {
                    throw new IllegalArgumentException("No call adapter for " + returnType + " of " + method);
                }
                this.adapter = (CallAdapter<Object, Object>) found;
                this.bodyType = found.responseType();
            }
        }

        Object invoke(Object[] args) throws IOException {
            String url = path;
            Map<String, String> query = new LinkedHashMap<>();
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, String> headers = new LinkedHashMap<>();
            RequestBody body = null;
            boolean addCommon = false;
            Annotation[][] params = parameterAnnotations;
            for (int i = 0; i < params.length; i++) {
                Object arg = args[i];
                for (Annotation a : params[i]) {
                    if (a instanceof AddCommonParam) {
                        addCommon = Boolean.TRUE.equals(arg);
                    } else if (a instanceof com.bytedance.retrofit2.http.Query) {
                        putValue(query, ((com.bytedance.retrofit2.http.Query) a).value(), arg);
                    } else if (a instanceof retrofit2.http.Query) {
                        putValue(query, ((retrofit2.http.Query) a).value(), arg);
                    } else if (a instanceof com.bytedance.retrofit2.http.QueryMap || a instanceof retrofit2.http.QueryMap) {
                        putAll(query, (Map<?, ?>) arg);
                    } else if (a instanceof com.bytedance.retrofit2.http.Field) {
                        putValue(fields, ((com.bytedance.retrofit2.http.Field) a).value(), arg);
                    } else if (a instanceof retrofit2.http.Field) {
                        putValue(fields, ((retrofit2.http.Field) a).value(), arg);
                    } else if (a instanceof com.bytedance.retrofit2.http.FieldMap || a instanceof retrofit2.http.FieldMap) {
                        putAll(fields, (Map<?, ?>) arg);
                    } else if (a instanceof com.bytedance.retrofit2.http.Header) {
                        putValue(headers, ((com.bytedance.retrofit2.http.Header) a).value(), arg);
                    } else if (a instanceof retrofit2.http.Header) {
                        putValue(headers, ((retrofit2.http.Header) a).value(), arg);
                    } else if (a instanceof com.bytedance.retrofit2.http.Url || a instanceof retrofit2.http.Url) {
                        url = String.valueOf(arg);
                    } else if (a instanceof com.bytedance.retrofit2.http.Body || a instanceof retrofit2.http.Body) {
                        body = toRequestBody(arg, parameterTypes[i], params[i]);
                    }
                }
            }
            if (addCommon && commonParams != null) {
                Map<String, String> common = new LinkedHashMap<>();
                commonParams.accept(common);
                for (Map.Entry<String, String> e : common.entrySet()) {
                    if (e.getValue() != null && !query.containsKey(e.getKey())) {
                        query.put(e.getKey(), e.getValue());
                    }
                }
            }
            retrofit2.Call<ResponseBody> call;
            if (isGet) {
                call = raw.get(url, query, headers);
            } else if (formEncoded) {
                call = raw.postForm(url, query, fields, headers);
            } else {
                call = raw.post(url, query, body != null ? body : RequestBody.create(null, new byte[0]), headers);
            }
            SsCall<Object> ssCall = new SsCall<>(call, bodyType);
            return adapter == null ? ssCall : adapter.adapt(ssCall);
        }

        private RequestBody toRequestBody(Object arg, Type type, Annotation[] annotations) throws IOException {
            if (arg instanceof RequestBody) {
                return (RequestBody) arg;
            }
            Converter<Object, RequestBody> c = square.requestBodyConverter(type, annotations, methodAnnotations);
            return c.convert(arg);
        }
    }

    private static void putValue(Map<String, String> into, String name, Object value) {
        if (value != null) {
            into.put(name, String.valueOf(value));
        }
    }

    private static void putAll(Map<String, String> into, Map<?, ?> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                into.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
    }

    /** A fork Call on a square call; the body is converted to the method's type. */
    private final class SsCall<T> implements Call<T> {
        private final retrofit2.Call<ResponseBody> call;
        private final Type bodyType;

        SsCall(retrofit2.Call<ResponseBody> call, Type bodyType) {
            this.call = call;
            this.bodyType = bodyType;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> c, retrofit2.Response<ResponseBody> response) {
                    SsResponse<T> converted;
                    try {
                        converted = convert(response);
                    } catch (Throwable t) {
                        callback.onFailure(SsCall.this, t);
                        return;
                    }
                    callback.onResponse(SsCall.this, converted);
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> c, Throwable t) {
                    callback.onFailure(SsCall.this, t);
                }
            });
        }

        @Override
        public SsResponse<T> execute() throws IOException {
            return convert(call.execute());
        }

        @Override
        public Request request() {
            return new Request(call.request().url().toString());
        }

        @SuppressWarnings("unchecked")
        private SsResponse<T> convert(retrofit2.Response<ResponseBody> response) throws IOException {
            ResponseBody body = response.body();
            if (body == null) {
                ResponseBody error = response.errorBody();
                if (error != null) {
                    error.close();
                }
                return new SsResponse<>(response.code(), null);
            }
            try {
                T value;
                if (bodyType == String.class) {
                    value = (T) body.string();
                } else if (bodyType == ResponseBody.class) {
                    value = (T) body;
                } else {
                    Converter<ResponseBody, ?> c = square.responseBodyConverter(bodyType, new Annotation[0]);
                    value = (T) c.convert(body);
                }
                return new SsResponse<>(response.code(), value);
            } finally {
                if (bodyType != ResponseBody.class) {
                    body.close();
                }
            }
        }
    }
}
