// Stand-in for the Alibaba Cloud SLS log SDK for Android (not served by Maven Central here): only the members the app calls.
package com.aliyun.sls.android.core;

/** Which collectors are switched on. */
public class SLSConfiguration {
    public boolean enableBlockDetection;
    public boolean enableCrashReporter;
}
