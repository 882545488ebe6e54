/*
 * Hosts one React Native plugin page in stages. onCreate reads the RNBundle from the intent extra
 * "key_rnbundle" and shows a loading title and mask. reqRNLayoutInfo then registers a download
 * listener with AKRnUpdate and starts the plugin. When the bundle completes, onCreateDelegate
 * creates the ReactRootView and mDelegate and starts React. When RnRuntimeManager reports the
 * plugin created, onShowReactRootView fades out the loading views. Lifecycle, key, back,
 * permission and result events go to mDelegate once it exists, otherwise to the superclass;
 * onDestroy detaches the listener and the lifecycle callback.
 */
package com.zenmerel.rn.core.rnoverride;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cc.c;
import cc.d_2;

import com.zenmerel.core.exception.AKException;
import com.zenmerel.link.utils.CPResourceUtil;
import com.zenmerel.log.AKLog;
import com.zenmerel.p2p.AKP2pClient;
import com.zenmerel.p2p.helper.AKTimeHelper;
import com.zenmerel.rn.R;
import com.zenmerel.rn.core.callback.IPluginLifecycleCallbacks;
import com.zenmerel.rn.core.updatekit.AKRnUpdate;
import com.zenmerel.rn.core.updatekit.RNUpdateObject;
import com.zenmerel.rn.core.updatekit.bean.RNBundle;
import com.zenmerel.rn.core.updatekit.utils.RNUpdateHelper;
import com.zenmerel.rn.core.utils.AKToastUtil;
import com.zenmerel.rn.core.utils.AKToolbarUtils;
import com.zenmerel.rn.ReactNativeDebugConfig;
import com.zenmerel.rn.RnDevMenuHelper;
import com.zenmerel.rn.RnRuntime;
import com.zenmerel.rn.RnRuntimeManager;
import com.zenmerel.rn.FrameLoadingPlugin;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.soloader.SoLoader;

import java.text.MessageFormat;

public class AKReactActivity extends AppCompatActivity implements
        DefaultHardwareBackBtnHandler, PermissionAwareActivity, IPluginLifecycleCallbacks {

    public static final String ACTION_APP_VERSION_NOT_FIT = "action_app_version_not_fit";

    public final String TAG = AKReactActivity.class.getSimpleName();
    // 加载 loading 视图
    private View mLoadingRootV;
    /**
     * Shows the localized "loading" text first, then the download progress written by
     * onDownloading.
     */
    private TextView mTitle;
    /**
     * Title bar root; it is faded out together with the loading mask once the plugin reports it
     * was created.
     */
    private View mTitleRoot;
    /**
     * Container that receives the ReactRootView built in onCreateDelegate.
     */
    private ViewGroup mReactRootViewRoot;

    /**
     * Kept in a field so onDestroy can remove the same listener instance from AKRnUpdate.
     */
    private AKRnUpdate.IRNDownloadListener mRNDownloadListener;
    private RNUpdateObject mRNUpdateObject;

    /**
     * A non-null value also marks that onCreateDelegate already ran, so later calls return early.
     */
    protected ReactRootView mReactRootView;
    /**
     * Stays null until the bundle finishes loading, which is why every forwarding method checks it
     * first.
     */
    protected AKReactActivityDelegate mDelegate;

    /**
     * Read from the intent in onCreate; when it is null the activity finishes before any loading
     * starts.
     */
    protected RNBundle mRNBundle;

    private c mLoadService;
    private final d_2 mLoadSir = new d_2.a_2()
            .a(new FrameLoadingPlugin())
            .f(FrameLoadingPlugin.class)
            .b();

    private ReactInstanceManager mReactInstanceManager;

    /**
     * The returned intent carries no "key_rnbundle" extra, so the caller must add an RNBundle
     * under that key or onCreate finishes at once.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AKReactActivity.class);
    }

    /**
     * 当不想走框架的加载，可重写该方法
     */
    public AKReactActivityDelegate createReactActivityDelegate() {
        // Launch options are the intent extras without the RNBundle parcel, plus mRNBundle's
        // extraInfo under "extraInfo"; with no extras at all it returns null and extraInfo is not
        // passed.
        return new AKReactActivityDelegate(this, getMainComponentName()) {
            @Override
            public Bundle getLaunchOptions() {
               Bundle extra = AKReactActivity.this.getIntent().getExtras();
               if (extra != null) {
                   // 移除 RNBundle 参数，并附加 extraInfo
                   if (extra.get("key_rnbundle") != null) {
                       extra.remove("key_rnbundle");
                   }
                   // mRNBundle is non-null here, because onCreate finishes before a delegate can
                   // exist when it is null.
                   extra.putString("extraInfo", mRNBundle.getExtraInfo());
                   return extra;
               }
               return null;
            }
        };
    }

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    public String getMainComponentName() {
        // Must match the component name registered by the JavaScript bundle, or nothing renders.
        return "imihome_rn";
    }

    public RNBundle getRNBundle() {
        return mRNBundle;
    }

    /**
     * Returns null until onCreateDelegate has created the delegate.
     */
    public final @Nullable
    ReactInstanceManager getReactInstanceManager() {
        if(mDelegate == null) {
            return null;
        }
        return mDelegate.getReactInstanceManager();
    }

    public final @Nullable ReactNativeHost getReactNativeHost() {
        if(mDelegate == null) {
            return null;
        }
        return mDelegate.getReactNativeHost();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript does not handle back; it goes straight to super,
        // because onBackPressed here would send the event back to the delegate.
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mDelegate != null) {
            mDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The delegate gets the back press first, and the default behaviour runs only if it
        // returns false.
        if(mDelegate != null) {
            if (!mDelegate.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
           super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that every later step can check it.
        mRNBundle = this.getIntent().getParcelableExtra("key_rnbundle");

        AKToolbarUtils.INSTANCE.setStatusBar(this, false, true);
        AKToolbarUtils.INSTANCE.setStatusTextColor(true, this);
        // Saved state is discarded; together with onRestoreInstanceState calling finish, a
        // recreated activity closes instead of rebuilding itself.
        super.onCreate(null);
        setContentView(R.layout.lib_rn_activity_preload);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Native libraries must be initialised before onCreateDelegate constructs a ReactRootView.
        SoLoader.init(this, /* native exopackage */ false);

        mTitleRoot = findViewById(R.id.title_bar);
        AKToolbarUtils.INSTANCE.setToolbarHeight(this, mTitleRoot);

        mReactRootViewRoot = findViewById(R.id.fl_root_view);
        if (mRNBundle == null) {
            AKLog.e(TAG, "AKReactActivity onCreate: mRNBundle is null");
            finish();
            return;
        }
        AKLog.d(TAG, "AKReactActivity onCreate: mRNBundle " + mRNBundle.toString());

        String loadingStr;
        // The string is looked up by resource name; a result of 0 or less means it was not found,
        // and "loading.." is used instead.
        int resId = CPResourceUtil.getStringId(this, "loading");
        loadingStr = resId > 0 ? getResources().getString(resId) : "loading..";
        mTitle = findViewById(R.id.title_bar_title);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(loadingStr);

        mLoadingRootV = findViewById(R.id.ll_root_loading_masker);
        // The callback given here runs reqRNLayoutInfo again, which registers a fresh listener and
        // restarts the plugin load.
        mLoadService = mLoadSir.a(mLoadingRootV, v -> {
            // reload here
            reqRNLayoutInfo();
        });

        findViewById(R.id.title_bar_return).setOnClickListener(v -> finish());

        // Runs after mTitle is bound, because the listener's progress callback writes into it.
        reqRNLayoutInfo();

        // Registers this activity so that onPluginOnCreate reaches it; onDestroy removes it again.
        RnRuntimeManager.getInstance().addLifecycleCallback(this);

    }

    /**
     * Time of the last progress text update; it throttles onDownloading to at most one UI update
     * per 200 ms.
     */
    private long lastTimeStamp = 0;

    /**
     * 请求 RN 模块信息
     */
    private void reqRNLayoutInfo() {
        if (mLoadService != null) {
            mLoadService.d(FrameLoadingPlugin.class);
        }

        AKLog.d(TAG, "AKReactActivity reqRNLayoutInfo: mRNBundle " + mRNBundle.toString());
        // UI work in onBundleComplete and onDownloading is posted with runOnUiThread;
        // onBundleError calls finish or errorTips directly.
        mRNDownloadListener = new AKRnUpdate.IRNDownloadListener() {
            @Override
            public void onBundleComplete() {
                AKLog.i(TAG, " RN Bundle load finished. ");
                // Skipped while finishing, so no ReactRootView is built into a closing activity.
                if (!isFinishing()) {
                    runOnUiThread(() -> {
                        onCreateDelegate();
                    });
                }
            }

            @Override
            public void onBundleError(@Nullable AKException iotTyException) {
                AKLog.e(TAG, "RN Bundle load error: --> " + iotTyException);
                // Only error code 30000 shows the no-permission tip (which also finishes); a null
                // exception or null code, or any other code, just finishes.
                boolean isIgnoreError = iotTyException != null && iotTyException.getErrCode() != null
                        && iotTyException.getErrCode() == 30000;
                if (isIgnoreError) {
                    showErrorTips(AKReactActivity.this);
                } else {
                    finish();
                }
                // 非调试模式下提示错误信息
               if (getReactInstanceManager() != null
                       && !getReactInstanceManager().getDevSupportManager().getDevSupportEnabled()) {
                   if (iotTyException != null) {
                       AKToastUtil.showLongToast(AKReactActivity.this, iotTyException.getErrMsg());
                   }
               }
            }

            @Override
            public void onDownloadComplete(String deviceId) {

            }

            @Override
            public void onDownloadError(AKException iotTyException) {
                AKLog.e(TAG, "AKReactActivity onError " + iotTyException);
            }

            @Override
            public void onDownloading(long max, long progress) {
                AKLog.d(TAG, "AKReactActivity onDownloading: max " + max + " progress " + progress);
                // Negative sizes are logged and ignored.
                if (max < 0 || progress < 0) {
                    AKLog.e(TAG, "onDownloading max " + max + " progress " + progress);
                    return;
                }

                long ts = System.currentTimeMillis();
                // lastTimeStamp starts at 0, so the first callback always updates; with callbacks
                // at t, t+100 and t+250 ms only the first and third update. max is unused and the
                // raw progress is shown, e.g. 42 gives "42%", and 1234 gives "1,234%" because
                // MessageFormat groups digits.
                if (ts - lastTimeStamp > 200) {
                    runOnUiThread(() -> getTitleView(AKReactActivity.this).setText(MessageFormat.format("{0}%", progress)));
                    lastTimeStamp = ts;
                }
            }
        };
        // The listener is set before startPlugin so that no early callback is missed.
        AKRnUpdate.setOnRNDownloadListener(mRNDownloadListener);

        AKRnUpdate.startPlugin(mRNBundle);
    }

    private static void showErrorTips(AKReactActivity activity) {
        activity.errorTips();
    }

    /**
     * Static accessors that let the anonymous listener and animator classes reach this activity's
     * fields.
     */
    private static TextView getTitleView(AKReactActivity activity) {
        return activity.mTitle;
    }

    private static c getLoadService(AKReactActivity activity) {
        return activity.mLoadService;
    }

    private void stopLoadRotateAnimation(View mLoadingView) {
        // Fades the view to alpha 0 over 1 ms; only when the animation ends does it set the view
        // GONE and call e() on mLoadService. Because this runs for two views, e() is called twice.
        mLoadingView.animate().alpha(0).setDuration(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AKLog.d(TAG, "loading finished ");
                mLoadingView.setVisibility(View.GONE);
                c loadService = getLoadService(AKReactActivity.this);
                if (loadService != null) {
                    loadService.e();
                }
            }
        });
    }

    /**
     * 初始化rn
     */
    public void onCreateDelegate() {
        // 避免二次create
        if (mReactRootView != null) {
            Log.d(TAG, "onCreateDelegate:  alert init ");
            return;
        }

        // The root view is attached before the delegate is created, so the delegate can start into
        // an attached view.
        mReactRootView = new ReactRootView(this);
        mReactRootViewRoot.addView(mReactRootView);

        // Subclasses may override createReactActivityDelegate to replace the default launch
        // options.
        mDelegate = createReactActivityDelegate();
        // This reads from the mDelegate just assigned, so it must come after
        // createReactActivityDelegate.
        ReactNativeHost nativeHost = getReactNativeHost();

        // The cast requires the host to be an RnRuntime.RnReactNativeHost; it receives the bundle
        // so it can load that plugin.
        if (nativeHost != null) {
            ((RnRuntime.RnReactNativeHost) nativeHost).setRNBundle(mRNBundle);
        }

        // An empty JS bundle path shows the no-permission tip and finishes; mReactRootView is
        // already set, so a repeated call returns early.
        if (TextUtils.isEmpty(RNUpdateHelper.getJSBundleFile(mRNBundle))) {
            errorTips();
            return;
        }

        // The activity's own onResume already ran while mDelegate was null, so the delegate is
        // resumed here by hand right after onCreate.
        mDelegate.onCreate(null, mReactRootView);
        mDelegate.onResume();
        // 调试模式下启用远程调试
        if (ReactNativeDebugConfig.isRNDebug()) {
            RnDevMenuHelper.getInstance().enableRemoteDebug(this, getReactNativeHost());
        }

        // 裁剪 Activity 栈
        RnRuntimeManager.getInstance().trimActivityStack();
    }

    /**
     * 错误处理
     */
    private void errorTips() {
        // The message is looked up by resource name, with built-in Chinese text as the fallback;
        // the activity always finishes afterwards.
        int resId = CPResourceUtil.getStringId(this, "imi_no_permission_call_admin");
        AKLog.e(TAG, "onHandleError: tipsId " + resId);
        AKToastUtil.showLongToast(this, resId > 0 ? this.getResources().getString(resId) : "暂时无权限，请联系管理员");
        finish();
    }

    @Override
    public void onDestroy() {
        AKLog.d(TAG, "onDestroy()# callback. start");
        // After super, the listener is removed, then the lifecycle callback, and the delegate is
        // destroyed last.
        super.onDestroy();
        AKLog.d(TAG, "onDestroy()# callback. end");
        // 移除下载监听
        AKRnUpdate.removeRNDownloadListener(mRNDownloadListener);
        mRNDownloadListener = null;
        AKRnUpdate.release();

        // Without this, RnRuntimeManager could call onPluginOnCreate on a destroyed activity.
        RnRuntimeManager.getInstance().removeLifecycleCallback(this);

        if (mDelegate != null) {
            mDelegate.onDestroy();
        }

        if (mRNUpdateObject != null) {
            mRNUpdateObject.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(mDelegate != null) {
            // The delegate sees the key first; super handles it only when the delegate does not
            // consume it.
            return mDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if(mDelegate != null) {
            return mDelegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
        }else {
            return super.onKeyLongPress(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(mDelegate != null) {
            return mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
        }else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(mDelegate != null) {
            // super.onNewIntent runs only if the delegate does not handle the new intent.
            if (!mDelegate.onNewIntent(intent)) {
                super.onNewIntent(intent);
            }
        }else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(mDelegate != null) {
            mDelegate.onPause();
        }

    }

    @Override
    public void onPluginDestroyed(RNBundle rnBundle, Bundle bundle) {
        AKLog.d(TAG, "onPluginOnCreate: ");
    }

    @Override
    public void onPluginOnCreate(RNBundle rnBundle, Bundle bundle) {
        AKLog.d(TAG, "onPluginOnCreate: ");
        // The plugin-created callback is the signal that the RN page can be shown and the loading
        // views hidden.
        onShowReactRootView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(mDelegate != null) {
            mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AKLog.w(TAG, " onRestoreInstanceState " + savedInstanceState);
        // A restored instance closes itself, matching the null state passed to super.onCreate.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mDelegate != null) {
            // The delegate is resumed here only after it exists; the first resume is done in
            // onCreateDelegate.
            mDelegate.onResume();
        }
    }

    /**
     * RN 页面已加载完成，隐藏 loading 并显示
     */
    public void onShowReactRootView() {
        AKLog.d(TAG, "loading finished enter ");
        // The loading mask and the title bar fade out together.
        stopLoadRotateAnimation(mLoadingRootV);
        stopLoadRotateAnimation(mTitleRoot);
        AKTimeHelper.calculateEnterRnDuration(System.currentTimeMillis());
        // Registers this activity as AKP2pClient's current activity once the page is visible.
        AKP2pClient.setCurrentActivity(this);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Before the delegate exists the request is dropped and the listener is never called.
        if(mDelegate != null) {
            mDelegate.requestPermissions(permissions, requestCode, listener);
        }
    }
}
