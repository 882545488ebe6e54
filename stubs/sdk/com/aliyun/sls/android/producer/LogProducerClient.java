// Stand-in for the Alibaba Cloud SLS log SDK for Android (not served by Maven Central here): only the members the app calls.
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Collects logs for the configured log store. Nothing is sent (no log service is reachable): the
 * records stay in memory, up to packetLogCount per batch, and each add is reported to the callback.
 */
public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<Map<String, String>> pending = Collections.synchronizedList(new ArrayList<>());
    private int requests;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) {
            throw new LogProducerException("config is null");
        }
        this.config = config;
        this.callback = callback;
    }

    public LogProducerResult addLog(Log log, int flush) {
        if (log == null || log.getContent().isEmpty()) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        int limit = config.packetLogCount > 0 ? config.packetLogCount : Integer.MAX_VALUE;
        if (pending.size() >= limit) {
            pending.remove(0);
        }
        pending.add(log.getContent());
        int bytes = log.getContent().toString().length();
        if (callback != null) {
            callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), "local-" + (++requests), "", bytes, bytes);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
