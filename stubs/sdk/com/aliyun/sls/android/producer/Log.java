// Stand-in for the Alibaba Cloud SLS log SDK for Android (not served by Maven Central here): only the members the app calls.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

/** One log record: key/value contents. */
public class Log {
    private final Map<String, String> contents = new LinkedHashMap<>();

    public void putContents(Map<String, String> values) {
        if (values != null) {
            contents.putAll(values);
        }
    }

    public Map<String, String> getContent() {
        return contents;
    }
}
