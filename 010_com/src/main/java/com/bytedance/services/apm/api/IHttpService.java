/*
 * Service contract for HTTP requests: a POST sending a raw byte body and a GET, each with a header
 * map, returning an HttpResponse or throwing.
 */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;
import com.melbevia.HttpResponse;

import java.util.Map;

public interface IHttpService extends IService {
    HttpResponse doPost(String url, byte[] postData, Map<String, String> headers)
            throws Exception;

    HttpResponse doGet(String url, Map<String, String> headers)
            throws Exception;
}
