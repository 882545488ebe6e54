/*
 * Counts health events in a shared PrefStore and turns them into efs_core events when flushed. The
 * constructor builds one PrefStore and wraps it in a CounterStore, which it passes to an
 * EventReporter. The counting methods and flushReports do nothing unless the config's
 * healthEnabled flag is set. flushReports sends the page-view and log-lag totals, then one event
 * for each flow-limit code, and finally calls reporter.flush().
 */
package app.perf;

import android.app.Application;
import android.text.TextUtils;

import app.event.EventBuilder;
import app.stats.PerfListener;
import reporter.ReporterCore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PerfTracker implements PerfListener {
    public PrefStore store;
    public CounterStore counter;
    public EventReporter reporter;
    public ReporterCore config;

    @Override
    public final void countRequestSuccess(String netType, String originUrl, String finalUrl) {
        // With health disabled, nothing is counted and the stored value stays as it was.
        if (!config.getConfig().healthEnabled) {
            return;
        }
        // Backticks join the parts, for example wifi, a and b give req_succ_rate`wifi`a`b.
        String key = "req_succ_rate`" + netType + "`" + originUrl + "`" + finalUrl;
        PrefStore prefStore = counter.store;
        prefStore.putCount(key, prefStore.getCount(key) + 1);
    }

    @Override
    public final void addLogLag(int count) {
        if (!config.getConfig().healthEnabled) {
            return;
        }
        // Stores the value as is; it is not added to the previous one
        counter.store.putCount("log_lag", count);
    }

    @Override
    public final void countPageView() {
        if (!config.getConfig().healthEnabled) {
            return;
        }
        PrefStore prefStore = counter.store;
        prefStore.putCount("pvuv", prefStore.getCount("pvuv") + 1);
    }

    @Override
    public final void countEvent(String eventKey) {
        if (!config.getConfig().healthEnabled) {
            return;
        }
        PrefStore prefStore = counter.store;
        prefStore.putCount(eventKey, prefStore.getCount(eventKey) + 1);
    }

    @Override
    public final void flushReports() {
        if (!config.getConfig().healthEnabled) {
            return;
        }
        EventReporter eventReporter = reporter;
        int pageViews = eventReporter.counter.store.getCount("pvuv");
        int logLag = eventReporter.counter.store.getCount("log_lag");
        // An event is sent only when at least one count is nonzero, and each field is added only
        // when it is positive.
        if (pageViews != 0 || logLag != 0) {
            EventBuilder event = new EventBuilder("efs_core", "pvuv", eventReporter.config);
            if (pageViews > 0) {
                event.put("cnt", pageViews);
            }
            if (logLag > 0) {
                event.put("cache_cnt", logLag);
            }
            eventReporter.sender.send(event);
            // The code subtracts the sent count instead of writing 0, so views added after the
            // read survive; for example, 5 read with 7 now stored leaves 2.
            if (pageViews > 0) {
                PrefStore prefStore = eventReporter.counter.store;
                prefStore.putCount("pvuv", prefStore.getCount("pvuv") - pageViews);
            }
            // Log lag is a stored snapshot, not a sum, so it is reset to 0 once sent.
            if (logLag > 0) {
                eventReporter.counter.store.putCount("log_lag", 0);
            }
        }

        // Flow limit counters are stored under keys of the form flow_limit_type`<code>
        EventReporter limitReporter = reporter;
        CounterStore counterStore = limitReporter.counter;
        // This takes every key in the preferences file, so the pvuv, log_lag and request counters
        // are listed here as well.
        Set<String> keys = (Set<String>) counterStore.store.getAll().keySet();
        Map<String, Integer> flowLimits = new HashMap<>();
        for (String key : keys) {
            // Only positive flow-limit counts are collected, so zero or negative entries produce
            // no event.
            if (!TextUtils.isEmpty(key) && key.startsWith("flow_limit_type")) {
                int count = counterStore.store.getCount(key);
                if (count > 0) {
                    flowLimits.put(key, count);
                }
            }
        }
        for (Map.Entry<String, Integer> entry : flowLimits.entrySet()) {
            Integer value = entry.getValue();
            int count = value;
            if (count > 0) {
                // A key such as flow_limit_type`429 splits into two parts, giving the code 429; a
                // key with no backtick is skipped.
                String[] parts = entry.getKey().split("`");
                if (parts.length >= 2) {
                    String code = parts[1];
                    EventBuilder event = new EventBuilder("efs_core", "flow_limit_type", limitReporter.config);
                    event.put("code", code);
                    event.put("cnt", value);
                    limitReporter.sender.send(event);
                    // The sent count is subtracted by decrement, so any increments made since the
                    // read stay stored.
                    limitReporter.counter.decrement(entry.getKey(), count);
                }
            }
        }
        reporter.flush();
    }

    @Override
    public final void reportConfigCoverage(String version) {
        if (!config.getConfig().healthEnabled) {
            return;
        }
        EventReporter eventReporter = reporter;
        EventBuilder event = new EventBuilder("efs_core", "config_coverage", eventReporter.config);
        event.put("cver", version);
        eventReporter.sender.send(event);
    }

    @Override
    public final void setOverseasMode(boolean isOverseas) {
        // This call does not check healthEnabled, and it changes static endpoint settings for the
        // whole process.
        ServerConfig.applyEnvironment(isOverseas);
    }

    /**
     * The channel is written into the static ServerConfig.appVersion, so the last tracker
     * constructed sets it for everyone.
     */
    public PerfTracker(String namespace, String channel, Application app, ReporterCore config) {
        store = new PrefStore(namespace, app);
        counter = new CounterStore(store);
        reporter = new EventReporter(counter, config);
        this.config = config;
        ServerConfig.appVersion = channel;
    }
}
