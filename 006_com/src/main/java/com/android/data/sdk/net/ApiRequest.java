/*
 * Runs one HTTP request through the client, either on the thread that calls enqueue or on
 * ThreadManager's async executor, and passes the outcome to a ReportCallback on a chosen thread.
 * enqueue captures the caller handler, executeCall performs the blocking call, and handleResponse
 * or handleError dispatches success or failure. The constructor is private, so instances come only
 * from ApiRequestBuilder. The async flag, callback and thread choice are fixed at build time and
 * read by every step.
 */
package com.android.data.sdk.net;

import android.os.Handler;

import bsgamesdkhttp.Call;
import bsgamesdkhttp.OkHttpClient;
import bsgamesdkhttp.Request;
import bsgamesdkhttp.Response;
import bsgamesdkhttp.ResponseBody;

import com.android.data.sdk.api.ReportCallback;
import com.android.data.sdk.domain.model.RuntimeThread;
import com.android.data.sdk.utils.ThreadManager;

import java.io.IOException;

/**
 * 接口请求执行与结果回调
 */
public class ApiRequest {

    // 是否异步请求
    private boolean async;
    // 回调对象
    private ReportCallback callback;
    // 回调所在线程，已定义主线程/异步线程/调用端线程
    private RuntimeThread runtimeThread;

    /**
     * 构造方法
     *
     * @param async         是否异步请求指定网络接口
     * @param runtimeThread 回调结果运行在指定线程，可指定主线程、异步线程、调用端线程
     * @param callback      结果回调
     */
    private ApiRequest(boolean async, RuntimeThread runtimeThread, ReportCallback callback) {
        this.async = async;
        this.runtimeThread = runtimeThread;
        this.callback = callback;
    }

    /**
     * 发送请求
     *
     * @param client  请求客户端
     * @param request 封装request对象
     */
    public void enqueue(final OkHttpClient client, final Request request) {

        final ThreadManager threadManager = ThreadManager.getInstance();
        // The handler is read here, before any switch to the executor, so it belongs to the thread
        // that called enqueue; for MAIN and EXECUTOR it stays null and is passed along unused.
        final Handler finalHandler = runtimeThread == RuntimeThread.CALLER
                ? threadManager.getCallerHandler()
                : null;

        // With async false, the whole network call blocks the thread that called enqueue.
        if (async) {
            threadManager.executeAsync(new Runnable() {
                @Override
                public void run() {
                    executeCall(client, request, finalHandler);
                }
            });
        } else {
            executeCall(client, request, finalHandler);
        }
    }

    /**
     * 执行请求并处理结果
     *
     * @param client    请求调用
     * @param request   封装request对象
     * @param handler   调用端线程
     */
    private void executeCall(OkHttpClient client, Request request, Handler handler) {
        Response response;
        try {
            // Creating and executing the call are both inside the try, so any Throwable, including
            // runtime exceptions, reaches handleError instead of escaping to the caller or the
            // worker thread.
            Call call = client.newCall(request);
            response = call.execute();
        } catch (Throwable throwable) {
            handleError(throwable, handler);
            return;
        }
        handleResponse(response, handler);
    }

    /**
     * 处理返回数据
     *
     * @param response  实例化返回对象
     * @param handler   调用端线程
     */
    private void handleResponse(final Response response, final Handler handler) {
        // A missing callback takes the same path as a failed status: the body is closed to release
        // the connection, then handleError returns at once because nobody is listening. When
        // isSuccessful is false, for example on a 500, an IOException carrying the code and
        // message is reported.
        if (callback == null || !response.isSuccessful()) {
            ResponseBody errorBody = response.body();
            if (errorBody != null) {
                errorBody.close();
            }
            handleError(new IOException("HTTP_CODE: " + response.code() + " ,HTTP_MESSAGE: " + response.message()), handler);
            return;
        }

        ResponseBody body = null;

        try {
            // 解析Response并回调
            body = response.body();

            if (body != null) {
                final ThreadManager threadManager = ThreadManager.getInstance();

                // The body is read into a String before dispatch because the finally block closes
                // it when this method returns, while the posted runnable may run later on another
                // thread.
                final String content = body.string();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(content);
                    }
                };
                // MAIN posts to the main thread, EXECUTOR calls the callback right here on the
                // thread that ran the request, and CALLER (also the default) posts to the handler
                // captured in enqueue.
                switch (runtimeThread) {
                    case MAIN:
                        threadManager.runOnMainThread(runnable);
                        break;
                    case EXECUTOR:
                        callback.onSuccess(content);
                        break;
                    case CALLER:
                    default:
                        threadManager.runOnHandler(handler, runnable);
                        break;
                }
            } else {
                handleError(new IllegalArgumentException("response body is null!"), handler);
            }
        } catch (Throwable throwable) {
            // Reading the body, or an inline EXECUTOR onSuccess, can throw; the exception is
            // reported through onError.
            handleError(throwable, handler);
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }

    /**
     * 处理接口请求错误
     *
     * @param throwable 异常对象
     * @param handler   调用端线程
     */
    private void handleError(final Throwable throwable, final Handler handler) {
        // Without a callback, errors are dropped silently.
        if (callback == null) {
            return;
        }
        final ThreadManager threadManager = ThreadManager.getInstance();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                callback.onError(throwable);
            }
        };

        // Uses the same routing as handleResponse, so onSuccess and onError arrive on the same
        // kind of thread.
        switch (runtimeThread) {
            case MAIN:
                threadManager.runOnMainThread(runnable);
                break;
            case EXECUTOR:
                callback.onError(throwable);
                break;
            case CALLER:
            default:
                threadManager.runOnHandler(handler, runnable);
                break;
        }
    }

    /**
     * 构建ApiRequest对象
     */
    public static class ApiRequestBuilder {

        // 是否异步请求
        private boolean async = true;
        // 回调对象
        private ReportCallback callback;
        // 回调所在线程，已定义主线程/异步线程/调用端线程
        private RuntimeThread runtimeThread = RuntimeThread.MAIN;

        /**
         * 设置是否异步请求
         *
         * @param async 是否异步请求
         */
        public ApiRequestBuilder setAsync(boolean async) {
            this.async = async;
            return this;
        }

        /**
         * 设置回调
         *
         * @param runtimeThread 回调结果运行在指定线程，可指定主线程、异步线程、调用端线程
         * @param callback      实现接口回调方法
         */
        public ApiRequestBuilder setCallback(RuntimeThread runtimeThread, ReportCallback callback) {
            // Thread choice and callback are set together; if this is never called, the request
            // builds with no callback, results are discarded, and the thread stays at the MAIN
            // default.
            this.runtimeThread = runtimeThread;
            this.callback = callback;
            return this;
        }

        /**
         * Each call returns a new ApiRequest; unless changed, async is true and results go to the
         * main thread.
         */
        public ApiRequest build() {
            return new ApiRequest(async, runtimeThread, callback);
        }
    }
}
