/*
 * Watches message handling on a looper through a MessageMonitor that is created once and then
 * paused or resumed. The constructor keeps the constructing thread's looper, but init passes the
 * main looper's thread. start only resumes a monitor that already exists, so init must run before
 * start to have any effect.
 */
package looper.monitor;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import watchdog.Monitor;
import watchdog.MonitorListener;

public final class LooperMonitor implements Monitor {
    public MessageMonitor monitor;
    public Looper looper;
    public boolean enabled;
    public Records state = new Records();
    public Stats stats = new Stats();

    public boolean started;

    public LooperMonitor(boolean enabled) {
        // Looper of the thread that runs the constructor; stop later clears message logging on
        // this looper.
        looper = Looper.myLooper();
        this.enabled = enabled;
    }

    @Override
    public final void init(Context context, MonitorListener listener, long cost) {
        initMonitor(context, listener, cost, Looper.getMainLooper().getThread());
    }

    public final void initMonitor(Context context, MonitorListener listener, long cost, Thread thread) {
        // The monitor is built only on the first call; later calls keep it and only swap the
        // listener.
        if (monitor == null) {
            if (thread != null) {
                monitor = new MessageMonitor((Application) context.getApplicationContext(), cost);
            } else {
                monitor = new MessageMonitor((Application) context.getApplicationContext(), cost, false);
            }
        }
        // 更新监听
        monitor.listener = listener;
    }

    @Override
    public final void start() {
        // When disabled, start does nothing and started stays false.
        if (!enabled) return;
        started = true;
        MessageMonitor messageMonitor = monitor;
        // Resumes only a paused monitor: reposts checkRunnable and restarts startTime from uptime.
        if (messageMonitor != null && messageMonitor.paused) {
            messageMonitor.paused = false;
            messageMonitor.handler.post(messageMonitor.checkRunnable);
            messageMonitor.startTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public final void stop() {
        started = false;
        looper.setMessageLogging(null);

        MessageMonitor messageMonitor = monitor;
        if (messageMonitor != null) {
            messageMonitor.paused = true;
            // Passing null drops every pending callback and message on the handler, including a
            // queued checkRunnable.
            messageMonitor.handler.removeCallbacksAndMessages(null);
            messageMonitor.stopped = true;
        }
    }
}
