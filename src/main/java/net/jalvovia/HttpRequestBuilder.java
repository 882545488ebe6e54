/*
 * Builds an HttpRequest through chained setters that each return the builder, then wraps it in a
 * PostRequest. The builder and the PostRequest hold the same HttpRequest object, so setters called
 * after build still change that request.
 */
package net.jalvovia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import client.HttpClientFactory;
import client.RequestInterceptor;

/**
 * 请求参数配置构建类 HttpRequest 构造器
 */
public final class HttpRequestBuilder {
    /**
     * Created by the first addInterceptor call; until then it is null and build skips it.
     */
    public List interceptors;
    public HttpRequest request;

    public HttpRequestBuilder(String url) {
        request = new HttpRequest();
        request.url = url;
    }

    public final PostRequest build() {
        PostRequest postRequest = new PostRequest(request);
        List interceptorPoll = interceptors;
        if (interceptorPoll != null && interceptorPoll.size() > 0) {
            postRequest.addInterceptors(interceptors);
        }
        // Builder interceptors are added before the global ones from HttpClientFactory; the effect
        // of that order is up to addInterceptors.
        List globalIntPoll = HttpClientFactory.getInstance().getInterceptors();
        if (globalIntPoll != null && globalIntPoll.size() > 0) {
            postRequest.addInterceptors(globalIntPoll);
        }
        return postRequest;
    }

    public final HttpRequestBuilder addHeader(String key, String value) {
        if (request.headers == null) {
            // Created on first use, so headers stays null if this is never called.
            request.headers = new HashMap<>(5);
        }
        request.headers.put(key, value);
        return this;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map reach the request.
     */
    public final HttpRequestBuilder setParams(Map map) {
        request.params = map;
        return this;

    }

    public final HttpRequestBuilder addInterceptor(RequestInterceptor interceptor) {
        if (interceptors == null) {
            interceptors = new ArrayList(5);
        }
        interceptors.add(interceptor);
        return this;
    }

}
