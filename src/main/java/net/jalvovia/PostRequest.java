/*
 * Runs a wrapped HttpRequest as a post: post sets the method, then performs the request and casts
 * the result to HttpResult.
 */
package net.jalvovia;

import task.BaseRequest;

import client.HttpResult;

public final class PostRequest extends BaseRequest {
    public HttpRequest request;

    public PostRequest(HttpRequest request) {
        super(request);
        this.request = request;
    }

    public final HttpResult post() {
        request.method = "post";
        return (HttpResult) perform();
    }

}
