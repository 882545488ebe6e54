// Stand-in for the Alibaba Cloud SLS log SDK for Android (not served by Maven Central here): only the members the app calls.
package com.aliyun.sls.android.core.configuration;

/** Where and as whom the logs are sent. */
public class Credentials {
    public String endpoint;
    public String project;
    public String instanceId;
    public String accessKeyId;
    public String accessKeySecret;
}
