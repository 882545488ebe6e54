/*
 * Gives each bundle its own React Native setup. An RnRuntime pairs an RNBundle and a
 * RunningProcess with a dedicated RnReactNativeHost and records a lifecycle state that starts at
 * BEFORE_CREATE. As a ReactApplication it hands that host to React Native, which asks it to build
 * the ReactInstanceManager. The host picks the bundle file from RNUpdateHelper, registers the
 * package list and forces the Hermes executor. Outside debug mode it also installs a JS exception
 * handler that records a crash and finishes the current activity.
 */
package com.zenmerel.rn;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.BV.LinearGradient.LinearGradientPackage;
import com.zenmerel.log.AKLog;
import com.zenmerel.rn.core.plugin.RunningProcess;
import com.zenmerel.rn.core.updatekit.bean.RNBundle;
import com.zenmerel.rn.core.updatekit.utils.RNUpdateHelper;
import com.zenmerel.rn.media.brentvatne.react.ReactVideoPackageEX;
import com.zenmerel.statistics.event.EventTraceHelper;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.JSEngineResolutionAlgorithm;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.pusherman.networkinfo.RNNetworkInfoPackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.rnim.rn.audio.ReactNativeAudioPackage;
import com.swmansion.gesturehandler.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.zmxv.RNSound.RNSoundPackage;
import com.zoontek.rnlocalize.RNLocalizePackage;

import java.util.Arrays;
import java.util.List;

import me.listenzz.modal.TranslucentModalReactPackage;

import org.wonday.orientation.OrientationPackage;

/**
 * 每个RnRuntime里面有自己的ReactContext
 */
public class RnRuntime implements ReactApplication {

    public static final String LOG_TAG = "AKRnRuntime";
    public final RnReactNativeHost reactNativeHost;
    public final RunningProcess runningProcess;
    public RNBundle rnBundle;//为了传给RnReactNativeHost赋值
    public RnLifecycleState lifecycleState;

    public RNBundle getRNBundle() {
        return rnBundle;
    }

    /**
     * Replaces only this runtime's reference; the host keeps the bundle it was built with unless
     * its own setRNBundle is called.
     */
    public void setRNBundle(@Nullable RNBundle rnBundle) {
        this.rnBundle = rnBundle;
    }

    /**
     * Update lifecycle & Save it
     * initial state: BEFORE_CREATE
     */
    public void updateLifecycleState(@NonNull RnLifecycleState state) {
        // Requires a non-null rnBundle: the log line calls getId on it.
        Log.d(LOG_TAG, "updateRNLifecycleState: " + state + " RNBundle-id  " + rnBundle.getId());
        this.lifecycleState = state;
    }

    public RnRuntime(Application application, RNBundle rnBundle, RunningProcess runningProcess) {
        // Only application is checked; rnBundle and runningProcess are stored as given, and the
        // host is built at once from the same bundle.
        if (application == null) {
            throw new IllegalArgumentException(" application can not be null ");
        }
        this.rnBundle = rnBundle;
        this.reactNativeHost = new RnReactNativeHost(application, rnBundle);
        this.runningProcess = runningProcess;
        this.lifecycleState = RnLifecycleState.BEFORE_CREATE;
    }

    public RnLifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public RunningProcess getRunningProcess() {
        return runningProcess;
    }

    @NonNull
    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public String toString() {
        // Labels the output IMIRnRuntime and prints the process, host and bundle, but not the
        // lifecycle state.
        return "IMIRnRuntime{" +
                "mRunningProcess=" + runningProcess +
                ", mReactNativeHost=" + reactNativeHost +
                ", mRNBundle=" + rnBundle +
                '}';
    }

    /**
     * Host built per runtime around one RNBundle; its package list, bundle path and debug flag
     * feed createReactInstanceManager.
     */
    public static class RnReactNativeHost extends DefaultReactNativeHost {
        public final Application application;
        public RNBundle rnBundle;

        public void setRNBundle(RNBundle bundle) {
            this.rnBundle = bundle;
        }

        public void onJsException(String errorDesc) {
            rnBundle.getDeviceInfo();
        }

        /**
         * Set by createReactInstanceManager after build; the Reanimated package reads it, so it is
         * null before the first build.
         */
        public ReactInstanceManager reactInstanceManager;

        public RnReactNativeHost(Application application, RNBundle rnBundle) {
            super(application);
            this.application = application;
            this.rnBundle = rnBundle;
        }

        @Override
        public ReactInstanceManager createReactInstanceManager() {
            // The two markers bracket builder setup, package registration and build.
            ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START);
            // Starts from the host's own settings, with the initial lifecycle fixed at
            // BEFORE_CREATE, the same starting value RnRuntime records.
            ReactInstanceManagerBuilder builder =
                    ReactInstanceManager.builder()
                            .setApplication(application)
                            .setJSMainModulePath(getJSMainModuleName())
                            .setUseDeveloperSupport(getUseDeveloperSupport())
                            .setDevSupportManagerFactory(getDevSupportManagerFactory())
                            .setRequireActivity(getShouldRequireActivity())
                            .setSurfaceDelegateFactory(getSurfaceDelegateFactory())
                            .setLazyViewManagersEnabled(getLazyViewManagersEnabled())
                            .setRedBoxHandler(getRedBoxHandler())
                            .setJavaScriptExecutorFactory(getJavaScriptExecutorFactory())
                            .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                            .setReactPackageTurboModuleManagerDelegateBuilder(getReactPackageTurboModuleManagerDelegateBuilder());

            // getPackages builds a new list on each call, so each instance manager gets fresh
            // package objects.
            for (ReactPackage reactPackage : getPackages()) {
                builder.addPackage(reactPackage);
            }

            // A non-null path from getJSBundleFile wins; otherwise the asset name must be non-null
            // or assertNotNull throws.
            String jsBundleFile = getJSBundleFile();
            if (jsBundleFile != null) {
                builder.setJSBundleFile(jsBundleFile);
            } else {
                builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
            }

            // Overrides the factory set on the builder above, so every instance runs on Hermes
            // whatever getJavaScriptExecutorFactory returns.
            builder.setJavaScriptExecutorFactory(new HermesExecutorFactory());

            if (!getUseDeveloperSupport()) {
                // JS exceptions are handled here only when developer support is off
                builder.setJSExceptionHandler(exception -> {
                    AKLog.e(LOG_TAG, "ReactNative  handleException -> " + exception);
                    // A null exception is only logged; otherwise the bundle hook runs, a crash
                    // event is traced and RnRuntimeManager finishes the current activity.
                    if (exception == null) return;

                    onJsException(exception.getMessage());
                    EventTraceHelper.crash("AKRNCrash", exception.toString(), "", null);
                    RnRuntimeManager.getInstance().finishCurrentActivity();
                });
            }
            reactInstanceManager = builder.build();
            ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END);
            return reactInstanceManager;
        }

        @Override
        public @Nullable String getJSBundleFile() {
            // Uses the path RNUpdateHelper derives from rnBundle; a null or empty result falls
            // back to the base host's bundle file.
            final String jsBundleFile = RNUpdateHelper.getJSBundleFile(rnBundle);
            Log.d("RNUpdateObject", " jsBundleFile path : " + jsBundleFile);
            return !TextUtils.isEmpty(jsBundleFile) ? jsBundleFile : super.getJSBundleFile();
        }

        @Override
        public @Nullable JSEngineResolutionAlgorithm getJSEngineResolutionAlgorithm() {
            return JSEngineResolutionAlgorithm.HERMES;
        }

        @Override
        public String getJSMainModuleName() {
            // Passed to the builder as the JS main module path.
            return "index";
        }

        @Override
        public @Nullable JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
            return super.getJavaScriptExecutorFactory();
        }

        @Override
        public List<ReactPackage> getPackages() {
            Log.d("AKRnRuntime", "getPackages: ");
            // Arrays.asList gives a fixed-size list, so adding or removing packages means editing
            // this call.
            List<ReactPackage> packageList = Arrays.asList(
                    new MainReactPackage(),
                    new RNLocalizePackage(),
                    new AKMediaPackage(),
                    new AKIoTPackage(),
                    new AKReactPackage(),
                    new AsyncStoragePackage(),
                    new SafeAreaContextPackage(),
                    new AkDevicePackage(),
                    new RNCWebViewPackage(),
                    new RNNetworkInfoPackage(),
                    new RNGestureHandlerPackage(),
                    new GeolocationPackage(),
                    new ARTPackage(),
                    new ReanimatedPackage() {
                        // Hands Reanimated the manager this host built; the field is read when
                        // called, not when the list is made.
                        @Nullable
                        @Override
                        public ReactInstanceManager getReactInstanceManager(ReactApplicationContext reactContext) {
                            return reactInstanceManager;
                        }
                    },
                    new OrientationPackage(),
                    new RNScreensPackage(),
                    new NetInfoPackage(),
                    new ReactVideoPackageEX(),
                    new ReactVideoPackage(),
                    new TranslucentModalReactPackage(),
                    new RNSoundPackage(),
                    new SvgPackage(),
                    new LinearGradientPackage(),
                    new RNFSPackage(),
                    new AKImagePackage(),
                    new ReactNativeAudioPackage());

            Log.d("AKRnRuntime", "createReactInstanceManager: " + getUseDeveloperSupport());
            getUseDeveloperSupport();
            return packageList;
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Tied to the RN debug switch, which also decides whether the JS exception handler is
            // installed.
            return ReactNativeDebugConfig.isRNDebug();
        }

        @Override
        public Boolean isHermesEnabled() {
            // Along with the HERMES resolution above and the executor forced in
            // createReactInstanceManager, marks this host as Hermes-only.
            return true;
        }
    }

    /**
     * States recorded by updateLifecycleState; a new runtime starts at BEFORE_CREATE.
     */
    public enum RnLifecycleState {
        BEFORE_CREATE, BEFORE_RESUME, RESUMED, PAUSE;

        /**
         * Returns a new array in declaration order on every call, so callers may modify it.
         */
        public static RnLifecycleState[] allStates() {
            return new RnLifecycleState[]{BEFORE_CREATE, BEFORE_RESUME, RESUMED, PAUSE};
        }
    }
}
