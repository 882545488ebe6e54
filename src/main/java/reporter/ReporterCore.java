/*
 * Process-wide reporter that stores the app id, secret and config in GlobalEnv, then finishes
 * setup on a worker looper. The constructor posts msgInit. handleMessage then builds the
 * interceptor chain and parameters, starts the optional perf tracker and sets started. Until then,
 * report queues each log as a msgSend message behind msgInit on the same looper, so no log is
 * processed before setup. sendLog runs the interceptors, notifies listeners and, if uploads are
 * enabled, hands a LogPacket to CloudSender, all off the caller's thread.
 */
package reporter;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import callback.LogListener;
import callback.ValueCallback;
import chain.InterceptorChain;
import chain.LogInterceptor;
import cloud.CloudSender;
import dispatch.SendScheduler;
import dispatch.Uploader;
import global.GlobalEnv;
import interceptor.ApplicationInterceptor;
import interceptor.BasicInterceptor;
import interceptor.ContextInterceptor;
import interceptor.ExtraInterceptor;
import listener.ReportListener;
import log.LogEntry;
import packet.LogPacket;
import params.ParamManager;
import perf.PerfManager;
import app.perf.PerfTracker;
import worker.TaskExecutor;
import worker.WorkerThreads;
import wpk.core.ActivityLifecycleMonitor;
import wpk.core.BizInfo;
import wpk.core.DebugFlag;
import wpk.core.WpkLog;

public class ReporterCore implements Handler.Callback{

    /**
     * What codes for handler messages; msgReserved is accepted but does nothing.
     */
    public final int msgInit = 0;
    public final int msgSend = 1;
    public final int msgReserved = 2;
    public final int msgFlush = 3;

    public Handler handler;
    public static volatile ReporterCore instance;
    /**
     * Written on the handler thread and read by report on any thread, hence volatile.
     */
    public volatile boolean started;

    /**
     * After the first successful call every argument is ignored and the existing instance is
     * returned.
     */
    public static ReporterCore init(Application application, String appId, String secret, boolean testMode, ReporterConfig config) {
        if (instance == null) {
            synchronized (ReporterCore.class) {
                if (instance == null) {
                    if (application == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
                        throw new RuntimeException("context cann't be null, appId and secret can not be empty");
                    }
                    DebugFlag.setDebugEnabled(testMode);

                    if (config == null) {
                        config = new ReporterConfig();
                    }
                    instance = new ReporterCore(application, appId, secret, config);
                }
            }
        }
        return instance;
    }

    public ReporterCore(Application application, String appId, String secret, ReporterConfig config) {
        GlobalEnv.application = application;
        GlobalEnv.appId = appId;
        GlobalEnv.secret = secret;
        // GlobalEnv is filled before msgInit is posted, so handleMessage can read the application,
        // id and config.
        GlobalEnv.config = config;

        // 注册代码
        ActivityLifecycleMonitor.getInstance().register(application);
        BizInfo.setBizName(config.bizName);
        // Init, queued sends and flushes all run one at a time on this worker looper.
        handler = new Handler(WorkerThreads.handlerThread.getLooper(), this);
        handler.sendEmptyMessage(msgInit);
    }

    public void addCallback(ValueCallback refresh) {
        ParamManager.getInstance().callbacks.add(refresh);
    }

    public void putExtra(String key, String value) {
        ExtraInterceptor interceptor = ExtraInterceptor.Holder.get();
        // A put succeeds while the shared map holds 30 or fewer entries, so it can reach 31. From
        // then on every put is dropped, even for an existing key.
        if (interceptor.extras.size() <= 30) {
            interceptor.extras.put(key, value);
        }
    }

    public void addListener(LogListener listener) {
        GlobalEnv.listeners.add(listener);
    }

    public final void sendLog(final LogEntry log) {
        if (log == null) {
            return;
        }
        // The whole pipeline runs as a TaskExecutor task, so report and handleMessage return at
        // once.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Interceptors run in the order handleMessage registered them, before any
                    // listener sees the log.
                    for (LogInterceptor interceptor : (List<LogInterceptor>) InterceptorChain.Holder.get().interceptors) {
                        interceptor.intercept(log);
                    }
                    // The type check ignores case; "wa" logs skip listeners but can still be
                    // uploaded.
                    if(!"wa".equalsIgnoreCase(log.getType())){
                        dispatchToListeners(log);
                    }
                    // With uploads disabled, listeners are still notified, but no packet is built.
                    if (!GlobalEnv.config.sendEnabled) {
                        return;
                    }

                    LogPacket logPacket = LogPacket.of(log);
                    CloudSender cloud = CloudSender.Holder.get();
                    CloudSender.SendTask cloudSend = new CloudSender.SendTask(cloud, logPacket);
                    // The upload runs as a separate task, so this task ends without waiting for
                    // the network.
                    TaskExecutor.execute(cloudSend);
                } catch (Throwable tr) {
                    WpkLog.logThrowable("WPK.Reporter", "log send error", tr);
                }
            }
        });

    }

    public static void dispatchToListeners(LogEntry log) {
        for (int i = 0; i < GlobalEnv.listeners.size(); i++) {
            // Each listener has its own try/catch, so one throwing listener does not stop the
            // rest.
            try {
                ((LogListener) GlobalEnv.listeners.get(i)).onLog(log);
            } catch (Throwable tr) {
                WpkLog.logException("WPK.Log", tr);
            }
        }
    }

    public ReporterConfig getConfig() {
        return GlobalEnv.config;
    }

    public String getValue(String key, String subkey) {
        return ParamManager.getInstance().getValue(key, subkey);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case msgInit:
                // Registration order here is the order in which sendLog applies the interceptors:
                // extras, context, basic, then application.
                InterceptorChain.Holder.get().add(ExtraInterceptor.Holder.get());
                InterceptorChain.Holder.get().add(new ContextInterceptor(GlobalEnv.application));

                InterceptorChain.Holder.get().add(new BasicInterceptor());
                InterceptorChain.Holder.get().add(new ApplicationInterceptor(GlobalEnv.application));

                com.efs.sdk.base.core.b.d_2.c(GlobalEnv.application);
                com.efs.sdk.base.core.b.d_2.b().e.sendEmptyMessage(3);
                InterceptorChain.Holder.get().add(com.efs.sdk.base.core.b.d_2.b());
                Uploader.Holder.get();

                ParamManager.getInstance().init();
                // With perf disabled no tracker is created here, and msgFlush skips a null
                // tracker.
                if (GlobalEnv.config.perfEnabled) {
                    PerfManager.tracker = new PerfTracker(GlobalEnv.appId, GlobalEnv.perfParams, GlobalEnv.application, this);
                    PerfManager.setDebug(GlobalEnv.config.debugEnabled);
                    PerfManager.tracker.start();
                }

                // started is set only after the chain exists, so report's direct path always finds
                // the interceptors in place.
                started = true;
                // Both delays use sendIntervalMs; with the 10000 ms default the first scheduled
                // send and the perf flush come 10 s after init. msgFlush does not reschedule
                // itself.
                SendScheduler.getHandler().sendEmptyMessageDelayed(0, GlobalEnv.config.sendIntervalMs);
                handler.sendEmptyMessageDelayed(msgFlush, GlobalEnv.config.sendIntervalMs);
                break;
            case msgSend:
                // instanceof is already false for null, so only LogEntry objects are sent.
                if (msg.obj != null && msg.obj instanceof LogEntry) {
                    sendLog((LogEntry) msg.obj);
                }
                break;
            case msgReserved:
                break;
            case msgFlush:
                if (PerfManager.tracker != null) {
                    PerfManager.tracker.flush();
                }
                break;
            default:
                break;
        }

        // Returns true for every what value, so the Handler treats each message as handled.
        return true;
    }

    public void report(LogEntry base) {
        // Before setup the log goes through the handler queue; it is posted after msgInit, so it
        // runs only after setup.
        if (!started) {
            Message message = Message.obtain();
            message.what = msgSend;
            message.obj = base;
            handler.sendMessage(message);
        } else {
            sendLog(base);
        }
    }

    public void setRefresher(RefreshCallback refresh) {
        // Only one refresher is kept; each call replaces the previous one.
        ParamManager.getInstance().refresher = refresh;
    }

    public void setListener(ReportListener listener) {
        GlobalEnv.listener = listener;
    }

    public void setChannel(String channel) {
        // Writes into the shared config object, so every later log that reads GlobalEnv.config
        // sees the new channel.
        GlobalEnv.config.channel = channel;
    }
}
