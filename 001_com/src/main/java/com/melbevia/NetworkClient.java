/*
 * Abstract HTTP client held as a replaceable process-wide instance: callers obtain it with
 * getInstance, and setInstance swaps in a subclass. Subclasses supply three request overloads: map
 * parameters, pair-list parameters with headers, and a raw body with headers. The concrete get,
 * getWithParams and post helpers build a RequestOptions and delegate to one of those overloads.
 * post can gzip the body and sets Content-Encoding and Content-Type headers before delegating.
 * get, getWithParams, post and gzip first offer the call to PatchProxy and return the patched
 * result when one is supported.
 */
package com.melbevia;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public abstract class NetworkClient {
    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created when the class is initialised, so getInstance returns a usable client before any
     * setInstance call.
     */
    private static NetworkClient instance = new DefaultNetworkClient();

    /**
     * 提供一个NetworkClient，用于执行请求。<br/>
     * 如果有其他需求，可以继承NetworkClient类，并创建子类对象，并使用此方法将实例设置到SDK中，以执行网络请求。
     *
     * @param instance 新的实例
     */
    public static void setInstance(NetworkClient instance) {
        // A null argument or the already installed object leaves the current instance unchanged.
        if (instance != null && instance != NetworkClient.instance) {
            NetworkClient.instance = instance;
        }
    }

    /**
     * 获取网络请求客户端实例。如果要通过其它网络库进行请求，请继承此类并重写request()方法，并使用{@link #setInstance}进行设置实例。
     *
     * @return 实例
     */
    public static NetworkClient getInstance() {
        return instance;
    }

    /**
     * 获取指定URL的返回内容（文本字符串）
     * @param url url地址
     * @param params 请求参数
     * @param options 请求选项
     * @return URL返回内容字符串
     * @throws Exception 发生异常时抛出
     */
    public abstract String request(String url, Map<String, String> params, RequestOptions options) throws Exception;

    /**
     * 以GET方式获取指定URL的返回内容（文本字符串）
     * @param url url地址
     * @return URL返回内容字符串
     * @throws Exception 发生异常时抛出
     */
    public String get(String url)  throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 975);
        if (result.isSupported) {
            return (String) result.result;
        }
        RequestOptions opt = new RequestOptions();
        // Plain GET requests are always marked cacheable and sent with null parameters.
        opt.cacheable = true;
        return request(url, null, opt);
    }

    /**
     * 从指定URL地址获取返回的数据内容（文本字符串）
     * @param url url地址
     * @param params 查询字符串参数
     * @param headers 自定义Header键值对
     * @param options 请求选项
     * @return URL返回数据内容
     * @throws NetworkException 请求过程中如果出错，请抛出此异常
     */
    public abstract String request(String url, List<Pair<String, String>> params, Map<String, String> headers, RequestOptions options) throws NetworkException;

    public String getWithParams(String url, List<Pair<String, String>> params) throws NetworkException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 976);
        if (result.isSupported) {
            return (String) result.result;
        }
        RequestOptions opt = new RequestOptions();
        opt.cacheable = true;
        // Headers are passed as null, so the subclass must accept a missing header map.
        return request(url, params, null, opt);
    }

    /**
     * 通过指定URL地址发送POST请求，并获取返回的数据内容（文本字符串）<br/>
     *
     * @param url url地址
     * @param data 请求数据体内容
     * @param headers 自定义Header键值对
     * @param options 请求选项
     * @return URL返回数据内容
     * @throws NetworkException 请求过程中如果出错，请抛出此异常
     */
    public abstract String request(String url, byte[] data, Map<String, String> headers, RequestOptions options) throws NetworkException;

    public String post(String url, byte[] data, boolean gzip, String contentType, boolean cacheable) throws NetworkException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, data, new Byte(gzip ? (byte) 1 : (byte) 0), contentType,
                new Byte(cacheable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 977);
        if (result.isSupported) {
            return (String) result.result;
        }
        Map<String, String> headers = new HashMap<String, String>();
        if (gzip) {
            try {
                // The body is replaced by its compressed form, so request receives gzipped bytes
                // along with the matching Content-Encoding header. A null body makes gzip throw,
                // and that exception is turned into a NetworkException with code 0 carrying only
                // the message.
                data = gzip(data);
                headers.put("Content-Encoding", "gzip");
            } catch (Exception e) {
                throw new NetworkException(0, e.getMessage());
            }
        }
        // Content-Type is added only for a non-empty value.
        if (!StringUtils.isEmpty(contentType)) {
            headers.put("Content-Type", contentType);
        }

        RequestOptions opt = new RequestOptions();
        opt.cacheable = cacheable;
        return request(url, data, headers, opt);
    }

    /**
     * 对指定的byte数组进行Gzip压缩，并返回压缩后的结果
     * @param data 要压缩的数据
     * @return 压缩后的数据
     * @throws Exception 发生异常时抛出
     */
    public static byte[] gzip(byte data[]) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 974);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        GZIPOutputStream gzip = null;
        try {
            // This is only the initial capacity; ByteArrayOutputStream grows past 8 KiB for larger
            // output.
            int bufferSize = 8*1024;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(bufferSize);
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // close finishes the deflater and writes the gzip trailer, which must happen before
            // toByteArray or the result would be truncated. Clearing the reference afterwards
            // stops the finally block from closing the stream a second time.
            gzip.close();
            gzip = null;
            return bos.toByteArray();
        } finally {
            // Reached with a live stream only when write or close threw, so the stream is released
            // before the exception propagates.
            if (gzip != null) gzip.close();
        }
    }

    /**
     * Per-request flags handed to the abstract request overloads; the helpers here set only
     * cacheable.
     */
    public static class RequestOptions {
        public boolean cacheable;
        public boolean secure;
        public Map<String, String> headers;
    }
}
