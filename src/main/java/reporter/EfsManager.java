/*
 * Builds the single process-wide EfsManager that wraps the ReporterCore singleton. The Builder
 * rejects an empty app id or secret and resolves an Application context. build() creates the
 * instance once under double-checked locking on EfsManager.class. Every later build call still
 * pushes that builder's listener, extras and non-empty channel into the shared core. Its app id,
 * secret, test mode and other config fields then have no effect.
 */
package reporter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import listener.ReportListener;
import wpk.core.WpkLog;

public class EfsManager {
    public ReporterCore core;

    public static class Builder {
        public Application application;
        public String appId;
        public String secret;
        public boolean testMode = false;
        public ReporterConfig config = new ReporterConfig();
        public ReportListener listener;
        public Map extras = new HashMap<String,String>(30);
        /**
         * Static and volatile so the double-checked locking in build() sees a fully built instance
         * from any thread.
         */
        public volatile static EfsManager instance;
        /**
         * When true, a non-Application context is swapped for its application context, and
         * getAppContext throws if that is not an Application either.
         */
        public static boolean forceAppContext = true;

        public Builder(Context context, String appId, String secret) {
            // Throws NullPointerException for a null context before the app id and secret checks
            // run.
            context = getAppContext(context);
            // TextUtils.isEmpty treats both null and "" as empty, so either one throws.
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("EfsReporter init, appid is empty");
            }
            if (TextUtils.isEmpty(secret)) {
                throw new RuntimeException("EfsReporter init, secret is empty");
            }

            this.application = (Application) context;
            this.appId = appId;
            this.secret = secret;
        }

        public Builder setDebug(boolean debug) {
            config.debugEnabled = debug;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setPlaceholder(boolean value) {
            return this;
        }

        public EfsManager build() {
            if (instance == null) {
                synchronized (EfsManager.class) {
                    if (instance == null) {
                        // The return value is discarded; the call only makes build throw on a null
                        // or non-Application context before the core is created.
                        getAppContext(application);
                        ReporterCore core = ReporterCore.init(application, appId, secret, testMode, config);
                        instance = new EfsManager(core, (byte) 0);
                    }
                }
            }
            // Runs on every build, so a later builder's listener replaces the one held in
            // GlobalEnv.
            if (listener != null && coreOf(instance) != null) {
                coreOf(instance).setListener(listener);
            }
            if (extras.size() > 0 && coreOf(instance) != null) {
                // Each entry goes through ReporterCore.putExtra, so the core's size limit applies,
                // not this map's.
                for (Object value : extras.entrySet()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) value;
                    coreOf(instance).putExtra(entry.getKey(), entry.getValue());
                }
            }
            // An empty or null channel leaves the current channel in the shared config unchanged.
            if (config != null && !TextUtils.isEmpty(config.channel) && coreOf(instance) != null) {
                coreOf(instance).setChannel(config.channel);
            }
            return instance;
        }

        /**
         * 从给定的Context中获取并返回Application context，如无法获得Application context，则抛出IllegalArgumentException异常
         */
        public static Context getAppContext(Context context) {
            if (context == null) {
                WpkLog.logInfo("WPKReporter", "context can not be null!");
                throw new NullPointerException();
            }

            if (forceAppContext && !(context instanceof Application)) {
                context = context.getApplicationContext();
                if (context == null || !(context instanceof Application)) {
                    WpkLog.logInfo("WPKReporter", "Can not get Application context from given context!");
                    throw new IllegalArgumentException("Can not get Application context from given context!");
                }
            }
            return context;
        }
    }

    /**
     * Reads the core from the given manager; build only calls it after instance is set.
     */
    public static ReporterCore coreOf(EfsManager client) {
        return client.getCore();
    }

    /**
     * The byte argument is ignored; this simply delegates to the one-argument constructor.
     */
    public EfsManager(ReporterCore core, byte flag) {
        this(core);
    }

    public EfsManager(ReporterCore core) {
        this.core = core;
    }

    public ReporterCore getCore() {
        return core;
    }
}
