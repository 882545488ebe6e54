/*
 * Holds the settings of one HTTP call and, when run as a Task, dispatches on method to the shared
 * client from HttpClientFactory. A post sends the byte body, compressed or plain. When the body is
 * null or empty it uploads file instead. Any other method is logged and yields null.
 */
package net.jalvovia;

import java.io.File;
import java.util.Map;

import task.Task;

import client.HttpClientFactory;

import wpk.core.WpkLog;

/**
 * Http 请求参数配置
 */
@SuppressWarnings("rawtypes")
public final class HttpRequest implements Task {
    public String method;                 // 请求方式 get post
    public String url;                    // 请求链接
    public Map params;
    public File file;                     // 文件上传 对象
    public boolean compressBody = false;
    public Map headers;

    public HttpRequest() {

    }

    @Override
    public final Object execute() {
        // method must be set before execute, because a switch on a null String throws
        // NullPointerException. Matching is case-sensitive, so "GET" is logged as unsupported.
        switch (method) {
            case "get":
                return HttpClientFactory.getInstance().getClient().get(url, headers);
            case "post":
                if (body != null && body.length > 0) {
                    if (compressBody) {
                        return HttpClientFactory.getInstance().getClient().postCompressed(url, headers, body);
                    } else {
                        return HttpClientFactory.getInstance().getClient().post(url, headers, body);
                    }

                }
                // 没有 body 时上传文件
                return HttpClientFactory.getInstance().getClient().upload(url, headers, file);
            default:
                WpkLog.logInfo("WPK.Http", "request not support method '" + method
                        + "'");
                return null;
        }
    }

    /**
     * The raw post payload. Only the post branch reads it, and there it takes precedence over
     * file.
     */
    public byte[] body;
}
