/*
 * Holds the in-progress HttpTrace records for NetworkEventListener in a concurrent map keyed by
 * the call object, and appends app foreground and background changes to every open record. The
 * constructor passes the listener to NetworkMonitorManager's instance. The base class's periodic
 * cleanup calls evictExpired, which uploads stale records through sendTrace as it removes them.
 */
package netmonitor;

import support.ForegroundListener;
import support.ThreadHelper;
import net.lorrivex.HttpTrace;

import android.os.SystemClock;

import com.alibaba.sdk.android.networkmonitor.NetworkMonitorManager;

import event.AppStateEvent;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 有 CallRecord 的事件监听器
 *
 */

public abstract class CallRecordEventListener extends NetworkEventListener implements ForegroundListener {

    private ConcurrentHashMap callRecords = null;

    public CallRecordEventListener() {
        callRecords  = new ConcurrentHashMap<Object, HttpTrace>();
        ((com.alibaba.sdk.android.networkmonitor.a_2) NetworkMonitorManager.getInstance()).a(this);
    }

    /**
     * Appends the same event to each open record; the concurrent map's iterator tolerates records
     * being added or removed while it runs.
     */
    public final void notifyAll(AppStateEvent appStateEvent) {
        Iterator iterator = callRecords.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((HttpTrace) entry.getValue()).addEvent(appStateEvent);
        }
    }

    @Override
    public void onBackground(final long time) {
        // Posted to the same handler as the base-class callbacks, so the transition is appended on
        // that thread, stamped with the time passed in rather than the time the task runs.
        ThreadHelper.getInstance().getHandler().post(new Runnable(){
                @Override
                public void run() {
                    CallRecordEventListener.this.notifyAll(new AppStateEvent("forground2background", time));
                }
        });
    }

    @Override
    public void onForeground(final long time) {
        ThreadHelper.getInstance().getHandler().post(new Runnable(){
                @Override
                public void run() {
                    CallRecordEventListener.this.notifyAll(new AppStateEvent("background2forground", time));
                }
        });
    }

    @Override
    public HttpTrace getCallRecord(Object call) {
        if (callRecords == null || callRecords.isEmpty()) {
            return null;
        }
        return (HttpTrace)callRecords.get(call);
    }

    @Override
    public void putCallRecord(Object call, HttpTrace callRecord) {
        // A second put for the same call replaces the earlier record, which is then never sent.
        callRecords.put(call, callRecord);
    }

    @Override
    public HttpTrace removeCallRecord(Object call) {
        return (HttpTrace)callRecords.remove(call);
    }

    @Override
    public void evictExpired() {
        // A record whose last time is older than cleanUpTime (300000 ms) is removed and sent. At
        // elapsedRealtime 1000000 the cut-off is 700000, so a record last touched at 650000 goes
        // and one at 720000 stays.
        long expiredAt = SystemClock.elapsedRealtime() - cleanUpTime;
        Iterator iterator = callRecords.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            HttpTrace callRecord = (HttpTrace)entry.getValue();
            if (callRecord == null) {
                iterator.remove();
            } else if (callRecord.getLastTime() < expiredAt) {
                iterator.remove();
                sendTrace(callRecord);
            }
        }
    }

}
