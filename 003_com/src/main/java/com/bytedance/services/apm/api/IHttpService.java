/*
 * Service contract for HTTP GET and POST calls taking a string map, returning an HttpResponse and
 * allowed to throw any exception.
 */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;
import com.melbevia.HttpResponse;

import java.util.Map;

public interface IHttpService extends IService {
    HttpResponse doGet(String url, Map<String, String> map) throws Exception;

    HttpResponse doPost(String url, byte[] body, Map<String, String> map) throws Exception;
}
