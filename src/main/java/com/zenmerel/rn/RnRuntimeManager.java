/*
 * Manages React Native plugin runtimes for device pages. A lazily created singleton maps each
 * RNBundle id to an RnRuntime and hands out RunningProcess slots, from which
 * RunningProcess.getPluginClass derives the activity class that shows the runtime.
 * startReactDevicePage either sends the request to a matching runtime's live React context, or
 * builds a new runtime on the next free slot, stores it under its bundle id and launches that
 * slot's activity. Application-wide activity callbacks then tie pages to runtimes: creation queues
 * the page and its slot, resume and pause set the runtime state, and destruction releases the
 * runtime 100 ms later unless another page still uses it. A release removes the map entry, drops
 * one occurrence of the slot from processQueue and clears the ReactNativeHost on the app handler.
 */
package com.zenmerel.rn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmerel.core.application.AKGlobalApp;
import com.zenmerel.core.iot.model.thing.AKDeviceInfo;
import com.zenmerel.log.AKLog;
import com.zenmerel.rn.core.callback.IPluginLifecycleCallbacks;
import com.zenmerel.rn.core.plugin.ReactNativeBaseActivity;
import com.zenmerel.rn.core.plugin.RunningProcess;
import com.zenmerel.rn.core.protocol.IPluginRNBaseActivity;
import com.zenmerel.rn.core.updatekit.bean.RNBundle;
import com.zenmerel.rn.core.utils.ReactNativeDataUtils;
import com.zenmerel.rn.core.utils.activity.ActivityManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactSoftExceptionLogger;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.DisplayMetricsHolder;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtain it through getInstance. Each construction adds another soft-exception listener and
 * registers another full set of application activity callbacks.
 */
public class RnRuntimeManager {
    public static final String logTag = "j";

    /**
     * The volatile field is what makes the double-checked locking in getInstance work: no thread
     * can see a reference to a partly constructed manager. The lint suppression covers the context
     * and activities this singleton holds.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile RnRuntimeManager instance;

    public static final Object LOCK = new Object();
    // bundle id 对应的 runtime
    public final ConcurrentMap<String, RnRuntime> runtimes;
    // 运行中的进程队列
    public final LinkedList<RunningProcess> processQueue;
    // activity 队列
    public final LinkedList<Activity> activityQueue;
    //插件层的 lifecycle 回调
    public IPluginLifecycleCallbacks pluginCallback;
    //当前的插件 RNBundle
    public RNBundle currentBundle;
    /**
     * These listeners are notified after pluginCallback. addLifecycleCallback never adds null, and
     * the notify loops skip null entries anyway. This is a plain list with no locking.
     */
    public final LinkedList<IPluginLifecycleCallbacks> pluginCallbacks = new LinkedList<>();
    //当前的插件进程
    @Nullable
    public RunningProcess currentProcess;
    //当前的 activity
    @Nullable
    public WeakReference<Activity> activityRef;

    /**
     * Starts with an empty map, empty queues and no current process. It then logs every React
     * Native soft exception and hooks activity events for the whole application, so pages created
     * after this point are tracked.
     */
    public RnRuntimeManager() {
        runtimes = new ConcurrentHashMap<>();
        processQueue = new LinkedList<>();
        activityQueue = new LinkedList<>();
        currentProcess = null;
        // The listener only logs; the exception is not rethrown or acted on.
        ReactSoftExceptionLogger.addListener((category, throwable) -> {
            AKLog.e(logTag, "ReactNative ReactSoft handleException -> " +  category + " throwable:" +
                    throwable.toString());
        });

        initActivityLifecycle();
    }

    /**
     * The callbacks are registered on the Application, so they fire for every activity. The
     * handlers that do work act only on IPluginRNBaseActivity instances.
     */
    private void initActivityLifecycle() {
        AKGlobalApp.getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                        if (!(activity instanceof IPluginRNBaseActivity))
                            return;
                        // The page is queued before the runtime lookup, so a page with no runtime
                        // still counts in activityQueue, in getActivityCount and in
                        // trimActivityStack.
                        activityQueue.add(activity);
                        AKLog.i(logTag, "onActivityCreated mActivityQueue=" + activityQueue.size());
                        final RNBundle rnBundle = ((IPluginRNBaseActivity) activity).
                                getRNBundle();
                        // startReactDevicePage puts the runtime into the map before launchActivity
                        // starts this activity, which is how a launched page finds its runtime
                        // here.
                        RnRuntime runtime = runtimes.get(rnBundle.getId());
                        Log.d(logTag, "LifecycleCallbacks onActivityCreated:     rnBundle-Id :" +
                                rnBundle.getId() + " activity " + activity);
                        // With no runtime the activity is not stacked, does not become current and
                        // adds nothing to processQueue. Otherwise the runtime's process is
                        // appended. Each creation appends again, and
                        // onRuntimeReleased removes only one occurrence per release.
                        if (runtime == null) {
                            Log.d(logTag, "LifecycleCallbacks onActivityCreated: imiRnRuntime" +
                                    " NULL activity:" + activity);
                            return;
                        }

                        // 设置这个 activity 的状态
                        runtime.updateLifecycleState(RnRuntime.RnLifecycleState.RESUMED);
                        // 放入 Activity 栈
                        ActivityManager.getInstance().addStack(
                                activity.getClass().getName(),
                                activity);
                        // 更新当前 activity
                        activityRef = new WeakReference<>(activity);
                        // 更新ReactRuntime
                        currentBundle = runtime.getRNBundle();
                        // 绑定设备信息
                        ((IPluginRNBaseActivity) activity).attach(currentBundle.getDeviceInfo());
                        // 将进程放入队列
                        processQueue.add(runtime.getRunningProcess());
                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {

                    }

                    // Unlike creation, resuming neither queues a slot nor updates activityRef. It
                    // only marks the runtime RESUMED, makes its bundle current again and
                    // re-attaches the device info.
                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                        if (activity instanceof IPluginRNBaseActivity) {
                            final IPluginRNBaseActivity pluginRNBaseActivity = (IPluginRNBaseActivity) activity;
                            // 获取 RNBundle
                            final RNBundle bundle = pluginRNBaseActivity.getRNBundle();
                            // 根据 bundle id 找到对应的 runtime
                            final RnRuntime imiRnRuntime = runtimes.get(bundle.getId());
                            Log.d(logTag, "LifecycleCallbacks onActivityResumed  activity: " +
                                    activity + " rnBundle-Id " + bundle.getId());
                            // A missing runtime leaves currentBundle and the attached device info
                            // as they were.
                            if (imiRnRuntime == null) {
                                Log.d(logTag, "LifecycleCallbacks  onActivityResumed imiRnRuntime == null"
                                );
                                return;
                            }

                            // 设置这个 activity 的状态
                            imiRnRuntime.updateLifecycleState(RnRuntime.RnLifecycleState.RESUMED);
                            // 更新ReactRuntime
                            currentBundle = imiRnRuntime.getRNBundle();
                            // 绑定设备信息
                            pluginRNBaseActivity.attach(currentBundle.getDeviceInfo());
                        }
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {
                        // A PAUSE state keeps this runtime from being reused by the next
                        // startReactDevicePage, unless the mode is "ClickNotifyMode".
                        if (activity instanceof IPluginRNBaseActivity) {
                            /**Activity 切换到后台*/
                            // 获取 RNBundle
                            final RNBundle bundle = ((IPluginRNBaseActivity) activity).getRNBundle();
                            // 根据 bundle id 找到对应的 runtime
                            final RnRuntime imiRnRuntime = runtimes.get(bundle.getId());
                            if (imiRnRuntime == null)
                                return;
                            imiRnRuntime.updateLifecycleState(RnRuntime.RnLifecycleState.PAUSE);
                        }
                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {
                        if (activity instanceof IPluginRNBaseActivity) {
                            // The activity leaves the queue at once, but its runtime is removed
                            // only 100 ms later through onPluginActivityDestroyed, unless another
                            // page still uses it.
                            activityQueue.remove(activity);
                            AKLog.i(logTag, "onActivityDestroyed mActivityQueue="
                                    + activityQueue.size());
                            // 延时做 activity 销毁后的清理工作
                            final String destroyedId = ((IPluginRNBaseActivity) activity).getRNBundle().getId();
                            // Worked case: pages A and B share bundle id X, and A is destroyed. A
                            // has already left activityQueue and B is still there, so after 100 ms
                            // only one occurrence of X's slot leaves processQueue, and runtime X
                            // stays in the map.
                            AKGlobalApp.getMHandler().postDelayed(() -> {
                                // live is null when the runtime was already released, for example
                                // by finishCurrentActivity before the page finished.
                                RnRuntime live = runtimes.get(destroyedId);
                                // A runtime of another slot now holds this id, so it is left alone.
                                if (live != null && RunningProcess.getPluginClass(live.getRunningProcess()) != activity.getClass())
                                    return;
                                // Another live page still uses this runtime, so only this page's slot is released.
                                if (live != null && hasLiveActivity(destroyedId)) {
                                    processQueue.remove(live.getRunningProcess());
                                    return;
                                }
                                onPluginActivityDestroyed(activity);
                            }, 100);

                            // The stack entry is removed synchronously, while the runtime removal
                            // waits 100 ms. startReactDevicePage checks the same class name
                            // through existsStack.
                            ActivityManager.getInstance().removeStack(activity.getClass().getName());
                        }
                    }
                });
    }

    /**
     * The unlocked first check avoids taking the class lock once the instance exists. The second
     * check inside the lock stops two threads that both saw null from each building one.
     */
    public static RnRuntimeManager getInstance() {
        if (instance == null) {
            synchronized (RnRuntimeManager.class) {
                if (instance == null) {
                    instance = new RnRuntimeManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the live map itself, so changes made through it change the lookups done here.
     */
    public ConcurrentMap<String, RnRuntime> getRuntimes() {
        return runtimes;
    }

    /**
     * 1. 先判断 runtimes 中有没有这个插件，有的话直接加载跳转
     * 2. 没有的话，就创建新的
     * <br>
     * 根据 启动的需要启动一个新的 App 还是重构一个 App
     */
    public synchronized void startReactDevicePage(Context packageContext,
                                                  AKDeviceInfo deviceInfo,
                                                  Bundle bundle) {
        // The method lock orders calls to this method only; the lifecycle callbacks read and write
        // the same queues without it. Display metrics are set up from the launching context before
        // any runtime is reused or built.
        DisplayMetricsHolder.initDisplayMetrics(packageContext);
        AKLog.d(logTag, "startReactDevicePage: context " + packageContext +
                " extras " + bundle.toString());

        // The start mode selects the path. singleActivity finishes every queued page and always
        // builds a new runtime. ClickNotifyMode also reuses paused runtimes. standard never
        // matches by device. ClickMode relaunches a matched runtime's activity. Any other value,
        // including null, pushes the request to a same-device runtime.
        String extraInfo = bundle.getString(ReactNativeBaseActivity.INTENT_KEY_START_MODE_TAG);
        boolean singleActivity = TextUtils.equals(extraInfo, "singleActivity");
        RnRuntime existILRnRuntime = null;
        //判断 并清理
        if (singleActivity) {
            // finish is asynchronous, so these pages leave the map only through their destroy
            // callbacks. The new runtime built below therefore replaces any runtime under the same
            // bundle id.
            for (Activity activity : activityQueue) {
                activity.finish();
            }
        } else {
            // 遍历所有的 runtime
            Iterator<String> iterator = runtimes.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                RnRuntime imiRnRuntime = runtimes.get(key);
                if (imiRnRuntime == null)
                    continue;
                // Every stored runtime needs a non-null RNBundle and device info here, because the
                // id is read before any check.
                String deviceId =
                        imiRnRuntime.getRNBundle().getDeviceInfo().getDeviceId();
                String currentPluginClass = 
                        RunningProcess.getPluginClass(imiRnRuntime.getRunningProcess()).getName();
                Log.d(logTag, "startReactDevicePage: currentPluginClass: " + currentPluginClass);
                //这里是判断栈的创建情况 imiRnRuntime的初始化情况
                if (!ActivityManager.getInstance().existsStack(currentPluginClass)) {
                    iterator.remove();
                    Log.d(logTag, "startReactDevicePage: start  clearRnRuntime" + imiRnRuntime + "rnBundle-Id " + imiRnRuntime.getRNBundle().getId());
                    clearRnRuntime(imiRnRuntime);
                    onRuntimeReleased(imiRnRuntime);
                    continue;
                }

                if (!TextUtils.equals(extraInfo, "ClickNotifyMode")) {//点击上报消息的时候 直接显示出来
                    // 非运行状态的不复用
                    if (imiRnRuntime.getLifecycleState() == RnRuntime.RnLifecycleState.PAUSE) {
                        Log.d(logTag, "startReactDevicePage   removeStack " + currentPluginClass);
                        Log.w(logTag, "startReactDevicePage  start getRNLifecycleState mCurrentProcess: " + currentProcess + "currentPluginClass " + currentPluginClass);
                        // Its page is still alive behind another screen, so the runtime and its
                        // stack entry stay until that page is destroyed. It is only skipped for reuse.
                        // Advances currentProcess past the slots still held in processQueue.
                        currentProcess = findNextProcess(currentProcess);
                        Log.w(logTag, "startReactDevicePage   getRNLifecycleState mCurrentProcess: " + currentProcess);
                        continue;
                    }
                }
                AKLog.d(logTag, "startReactDevicePage: mDeviceInfo.getDeviceId(), "
                        + deviceInfo.getDeviceId() + " deviceId " + deviceId);
                // In standard mode no runtime is ever matched, so the method always builds a new
                // one below.
                if (!TextUtils.equals(extraInfo, "standard")) {
                    // 同一设备的 runtime 直接复用
                    if (TextUtils.equals(deviceInfo.getDeviceId(), deviceId)) {
                        Log.d(logTag, "startReactDevicePage   没有在运行中 ");
                        existILRnRuntime = imiRnRuntime;
                    }
                }
            }
        }

        // ClickMode is the only mode that goes on to relaunch with a matched runtime. Every other
        // mode sends the request to the running React instance and starts no activity.
        if (existILRnRuntime != null && !TextUtils.equals(extraInfo, "ClickMode")) {
            AKLog.d(logTag, "startReactDevicePage existILRnRuntime != null " + " " + extraInfo);
            // if exist use it and push
            pushMessage(bundle, existILRnRuntime);
            return;
        }

        final RunningProcess startRunningProcess;
        RnRuntime imiRnRuntime = null;
        // A reused runtime keeps its own slot, so currentProcess is not advanced. When the
        // relaunched page is created, the slot is appended to processQueue again.
        if (existILRnRuntime != null) {
            AKLog.d(logTag, "startReactDevicePage: 复用已存在的runtime ");
            imiRnRuntime = existILRnRuntime;
            startRunningProcess = imiRnRuntime.getRunningProcess();
        } else {
            // 1. 构建RNBundle
            Bundle extraBundle = bundle.getBundle("extraInfo");
            String pluginTag = null;
            if (extraBundle != null) {
                pluginTag = extraBundle.getString("pluginTag");
            }
            // A pluginTag inside extraInfo overrides the device's own tag. If it is missing or
            // empty, the device's plugin tag is used.
            if (TextUtils.isEmpty(pluginTag)){
                pluginTag = deviceInfo.getPluginTag();
            }
            // Launches that produce the same bundle id share one map key, and the later runtime
            // replaces the earlier one.
            RNBundle newBundle = new RNBundle(pluginTag, deviceInfo);

            final String key = newBundle.getId();
            // The new runtime takes the slot findNextProcess picks after currentProcess, and that
            // slot becomes current.
            startRunningProcess = findNextProcess(currentProcess);
            currentProcess = startRunningProcess;
            imiRnRuntime = new RnRuntime(AKGlobalApp.getApplication(),
                    newBundle,
                    startRunningProcess);
            AKLog.d(logTag, "startReactDevicePage:  put map  rnBundle-Id " +  key + " pluginTag " + pluginTag);
            // put returns the runtime it replaced. Only in singleActivity mode are that runtime's
            // slot and host released here; other modes do not release it at this point.
            RnRuntime previous = runtimes.put(key, imiRnRuntime);
            if (previous != null && singleActivity) {
                processQueue.remove(previous.getRunningProcess());
                clearRnRuntime(previous);
            }
        }

        RNBundle rnBundle = imiRnRuntime.getRNBundle();
        AKLog.i(logTag, "startReactDevicePage" +
                "  mRuntime: " + imiRnRuntime + "\n" +
                "startRunningProcess: " + startRunningProcess + "rnBundle-Id: " + rnBundle.getId());
        // The activity class comes from the runtime's process slot, not from the bundle.
        final Class<?> targetPageClazz = RunningProcess.getPluginClass(imiRnRuntime.getRunningProcess());
        //启动 Activity
        launchActivity(packageContext, bundle, targetPageClazz, rnBundle);
    }

    /**
     * 启动插件的 Activity
     *  @param packageContext      宿主 App 的 Context
     *  @param bundle              tag 区分的 bundle
     * @param targetPageClazz     目标 Activity
     * @param rnBundle            插件的 RNBundle
     */
    public final void launchActivity(Context packageContext, Bundle bundle, Class<?> targetPageClazz, RNBundle rnBundle) {
        // Passes the page tag and mode into the intent unchanged, puts the RNBundle under
        // key_rnbundle, and flattens the page-extra Bundle into one JSON string.
        Bundle extra = bundle.getBundle(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_EXTRA);
        String requestPageTag = bundle.getString(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG);
        String requestModeTag = bundle.getString(ReactNativeBaseActivity.INTENT_KEY_START_MODE_TAG);
        final Intent pluginStartIntent = new Intent(packageContext, targetPageClazz);
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        pluginStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pluginStartIntent.putExtra("key_rnbundle", rnBundle);
        pluginStartIntent.putExtra(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG, requestPageTag);
        pluginStartIntent.putExtra(ReactNativeBaseActivity.INTENT_KEY_START_MODE_TAG, requestModeTag);
        if (extra != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                Set<String> keySet = extra.keySet();
                for (String key : keySet) {
                    Object value = extra.get(key);
                    // JSONObject.wrap turns nested maps, collections and arrays into JSON values
                    // and returns null for values it cannot convert; put with null drops that key.
                    // Example: an extra holding id=5 and tags=["a"] becomes {"id":5,"tags":["a"]}.
                    jsonObject.put(key, JSONObject.wrap(value));
                }
                // The raw extra is removed from the caller's Bundle only after a successful
                // conversion.
                bundle.remove(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_EXTRA);
                pluginStartIntent.putExtra(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_EXTRA, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AKLog.i(logTag, "startReactDevicePage getExtras : " + pluginStartIntent.getExtras());
        packageContext.startActivity(pluginStartIntent);
    }

    public final void pushMessage(Bundle bundle, RnRuntime runtime) {
        // Builds the same tag, mode and JSON page extra that launchActivity puts in an intent, and
        // emits them as a packageReceivedInformation event to the runtime's React context. Unlike
        // launchActivity, it leaves the caller's Bundle unchanged.
        Bundle extra = bundle.getBundle(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_EXTRA);
        String requestPageTag = bundle.getString(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG);
        String requestModeTag = bundle.getString(ReactNativeBaseActivity.INTENT_KEY_START_MODE_TAG);
        final WritableNativeMap writableNativeMap = new WritableNativeMap();
        if (extra != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                Set<String> keySet = extra.keySet();
                for (String key : keySet) {
                    Object value = extra.get(key);
                    jsonObject.put(key, JSONObject.wrap(value));
                }
                writableNativeMap.putString(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_EXTRA, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        writableNativeMap.putString(ReactNativeBaseActivity.INTENT_KEY_START_PAGE_TAG, requestPageTag);
        writableNativeMap.putString(ReactNativeBaseActivity.INTENT_KEY_START_MODE_TAG, requestModeTag);
        Log.d(logTag, "pushMessage: writableNativeMap  " + writableNativeMap);
        //跳到指定的页面
        ReactInstanceManager reactInstanceManager = runtime.getReactNativeHost().getReactInstanceManager();
        // A missing instance manager, a missing context or an inactive instance drops the message
        // with at most one log line.
        if (reactInstanceManager == null) {
            AKLog.e(logTag, "mReactInstanceManager  null ");
        } else {
            ReactContext reactContext =
                    reactInstanceManager.getCurrentReactContext();
            if (reactContext != null && reactContext.hasActiveReactInstance()) {
                ReactNativeDataUtils.emit(reactContext,
                        "packageReceivedInformation",
                        writableNativeMap);
            }
        }
    }

    //遍历 processQueue，找到下一个不在队列中的进程
    public final RunningProcess findNextProcess(RunningProcess runningProcess) {
        // Takes the successor of the start slot; if that is queued, it moves to the next queued
        // element and tries again. The loop runs once per queue element, and after it the
        // successor of the last tried element is returned. Example: if getNextProcess maps P0 to
        // P1, P1 to P2 and P2 to P3, then with queue [P1, P2] and start P0, P1 and P2 are queued,
        // so P3 is returned. With an empty queue, the start slot's successor is returned directly.
        RunningProcess tempProcess = runningProcess;
        for (RunningProcess process : processQueue) {
            Log.d(logTag, "dogetNextProcess: process " + process);
            RunningProcess nextProcess = RunningProcess.getNextProcess(tempProcess);
            if (!processQueue.contains(nextProcess)) {
                Log.d(logTag, "dogetNextProcess: contains " + nextProcess);
                return nextProcess;
            }
            Log.d(logTag, "dogetNextProcess: else " + process);
            tempProcess = process;
        }
        tempProcess = RunningProcess.getNextProcess(tempProcess);
        Log.d(logTag, "dogetNextProcess:nextProcess " + "  " + tempProcess);
        return tempProcess;
    }

    /**
     * Finishes the oldest queued page only when exactly five pages are queued. That page leaves
     * activityQueue later, in its destroy callback.
     */
    public void trimActivityStack() {
        if (activityQueue.size() == 5) {
            final Activity first = activityQueue.getFirst();
            AKLog.i(logTag, "onActivityResumed Activity=" + first);
            first.finish();
        }
    }

    /**
     * Resolves the host through the bundle's id. Returns null for a null bundle or for an id that
     * has no runtime.
     */
    public ReactNativeHost findReactNativeHost(Activity activity, RNBundle bundle) {
        if (bundle == null) {
            AKLog.e(logTag, "runBundle == null   ");
            return null;
        }

        final String rnBundleId = bundle.getId();
        // 通过这个bundle 找到对应的 runtime
        final RnRuntime imiRnRuntime =
                runtimes.get(rnBundleId);
        if (imiRnRuntime == null) {
            AKLog.e(logTag, "imiRnRuntime == null   " + rnBundleId);
            return null;

        }
        return imiRnRuntime.getReactNativeHost();
    }

    /**
     * 垃圾回收一个 RN 实例
     */
    public void clearRnRuntime(RnRuntime imiRnRuntime) {
        // A null runtime or host is ignored, so removeRNRuntime can pass on the null that
        // runtimes.remove returns.
        if (imiRnRuntime == null || imiRnRuntime.getReactNativeHost() == null) {
            Log.d(logTag, "onDestroy clearRnRuntime else");
            return;
        }
        RNBundle bundle = imiRnRuntime.getRNBundle();
        Log.d(logTag, "onDestroy clearRnRuntime if rnBundle-Id: " + bundle.getId());
        // 释放ReactNativeHost 的内存
        AKGlobalApp.getMHandler().post(() -> {
            // clear runs later on the app handler. In every call in this class, the runtime has
            // already been removed from or replaced in the map by then.
            imiRnRuntime.getReactNativeHost().clear();
        });
    }

    /**
     * currentBundle is set by the created and resumed callbacks and cleared by resetCurrent. null
     * means no plugin page has become current since the last reset.
     */
    public AKDeviceInfo getCurrentDeviceInfo() {
        if (currentBundle == null) {
            AKLog.e(logTag, "getCurDeviceInfo mCurrentRNBundle is null.");
            return null;
        }

        return currentBundle.getDeviceInfo();
    }

    public int getActivityCount() {
        return activityQueue.size();
    }

    /**
     * The cast holds because onActivityCreated queues only IPluginRNBaseActivity instances.
     * TextUtils.equals also matches two null ids.
     */
    private boolean hasLiveActivity(String rnBundleId) {
        for (Activity live : activityQueue) {
            if (TextUtils.equals(((IPluginRNBaseActivity) live).getRNBundle().getId(), rnBundleId))
                return true;
        }
        return false;
    }

    /**
     * ReactActivity 会绑定这个 runtime 的生命周期
     *
     * @param activity activity
     */
    public void onPluginActivityDestroyed(Activity activity) {
        // finishCurrentActivity also calls this directly, before the page finishes. The page's
        // delayed destroy callback then finds no runtime for its id.
        if (activity == null)
            return;
        if (!(activity instanceof IPluginRNBaseActivity))
            return;

        final RNBundle rnBundle = ((IPluginRNBaseActivity) activity).getRNBundle();
        Log.d(logTag, "onActivityDestroyed onDestroy destroyedPlugin activity: " +
                activity + " rnBundle-Id " + rnBundle.getId());
        removeRNRuntime(rnBundle.getId());
    }

    /**
     * Removes the map entry first, then one occurrence of its slot from processQueue, then clears
     * its host. An unknown id yields null from remove.
     */
    public void removeRNRuntime(String rnBundleId) {
        AKLog.d(logTag, "removeRNRuntime: " + rnBundleId);
        RnRuntime runtime = runtimes.remove(rnBundleId);
        onRuntimeReleased(runtime);
        clearRnRuntime(runtime);
    }

    /**
     * 进程释放后，删除runtime 中的任务
     *
     * @param runtime 需要释放runtime
     */
    public final void onRuntimeReleased(RnRuntime runtime) {
        // With an empty queue, only the current bundle and process are reset. Otherwise one
        // occurrence of the runtime's slot is removed, and current state is reset if that empties
        // the queue. Example: queue [P1, P1, P2], releasing the runtime on P1, leaves [P1, P2] and
        // current state is kept. Any exception, including one from a null runtime, is caught and
        // printed, and the queue stays as it was.
        try {
            if (processQueue.isEmpty()) {
                resetCurrent(); // make sure to clear data
                return;
            }

            processQueue.remove(runtime.getRunningProcess());
            if (processQueue.isEmpty())
                resetCurrent();

            Log.d(logTag, "onActivityDestroyed callback. Queue:" + processQueue.size() + " mRnDeviceQue " + runtimes.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetCurrent() {
        currentBundle = null;
        currentProcess = null;
    }

    /**
     * Calls the single pluginCallback first, then each listener in the order it was added; null
     * entries are skipped.
     */
    public void notifyPluginCreated(RNBundle runtimeBuilder, Bundle extras) {
        //插件 Instance 的回调
        if (pluginCallback != null)
            pluginCallback.onPluginOnCreate(runtimeBuilder, extras);
        //Runtime 管理层的回调
        for (IPluginLifecycleCallbacks pluginCallback : pluginCallbacks) {
            if (pluginCallback != null)
                pluginCallback.onPluginOnCreate(runtimeBuilder, extras);
        }
    }

    /**
     * Uses the same order and null handling as notifyPluginCreated.
     */
    public void notifyPluginDestroyed(RNBundle runtimeBuilder, Bundle extras) {
        //插件 Instance 的回调
        if (pluginCallback != null) {
            pluginCallback.onPluginDestroyed(runtimeBuilder, extras);
        }
        //Runtime 管理层的回调
        for (IPluginLifecycleCallbacks pluginCallback : pluginCallbacks) {
            if (pluginCallback != null) {
                pluginCallback.onPluginDestroyed(runtimeBuilder, extras);
            }
        }
    }

    /**
     * Replaces any earlier single callback; null turns single-callback notification off.
     */
    public void setPluginCallback(IPluginLifecycleCallbacks pluginCallback) {
        this.pluginCallback = pluginCallback;
    }

    public void addLifecycleCallback(IPluginLifecycleCallbacks callback) {
        if (callback != null)
            pluginCallbacks.add(callback);
    }

    /**
     * LinkedList.remove drops only the first equal entry, so a listener added twice must be
     * removed twice.
     */
    public void removeLifecycleCallback(IPluginLifecycleCallbacks callback) {
        if (callback != null)
            pluginCallbacks.remove(callback);
    }

    /**
     * Releases the runtime synchronously, before the page finishes. Because activityRef is weak, a
     * page that has been garbage-collected makes this do nothing.
     */
    public void finishCurrentActivity() {
        if (activityRef != null && activityRef.get() != null) {
            onPluginActivityDestroyed(activityRef.get());
            activityRef.get().finish();
        }
    }
}
