/*
 * Takes permission check requests from JavaScript by short name, such as "CAMERA", and turns them
 * into full Android permission names by adding the "android.permission." prefix. On Android 13
 * (TIRAMISU) and later, READ_EXTERNAL_STORAGE is replaced by READ_MEDIA_IMAGES and
 * READ_MEDIA_VIDEO. The single and list entry points both pass the resulting array, along with the
 * current activity, to checkPermission. Any exception while preparing the request invokes the
 * callback with CALLBACK_FAIL (-1).
 */
package com.zenmerel.rn.core.localkit.module;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;

public class AKPermissionManagerModule extends ReactContextBaseJavaModule {


    /**
     * These are the result codes passed as the single argument of the JavaScript callback.
     */
    public static final int CALLBACK_SUCCESS = 0;
    public static final int CALLBACK_FAIL = -1;


    public static final String MODULE_NAME = "IMIPermissionManagerModule";
    private static final String PERMISSION_PREF = "android.permission.";

    public AKPermissionManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Resolves the activity at call time through getCurrentActivity, which returns null when no
     * activity is attached.
     */
    private void checkPermission(Callback onFinished, String... permissions) {
        checkPermission(onFinished, getCurrentActivity(), permissions);
    }

    private void checkPermission(Callback onFinished, Activity activity, String... permissions) {
    }

    @ReactMethod
    public void startCheckPermission(String permission, Callback onFinished) {
        try {
            Log.d(getName(), "startCheckPermission permission: " + permission);
            // The short name must match exactly. "READ_EXTERNAL_STORAGE" is mapped, but
            // "android.permission.READ_EXTERNAL_STORAGE" would simply get the prefix a second
            // time.
            if (TextUtils.equals(permission, "READ_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ArrayList<String> permissionList = new ArrayList<>();
                permissionList.add("READ_MEDIA_IMAGES");
                permissionList.add("READ_MEDIA_VIDEO");
                // For example, on Android 13 the request becomes
                // {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}.
                String[] permissions = new String[permissionList.size()];
                for (int i = 0; i < permissionList.size(); i++) {
                    permissions[i] = PERMISSION_PREF + permissionList.get(i);
                }
                checkPermission(onFinished, permissions);
            } else {
                checkPermission(onFinished, PERMISSION_PREF + permission);
            }
        } catch (Exception e) {
            Log.e(getName(), "startCheckPermission: " + e);
            if (onFinished != null) {
                onFinished.invoke(CALLBACK_FAIL);
            }
        }
    }


    @ReactMethod
    public void startCheckPermissionList(ReadableArray array, Callback onFinished) {
        try {
            ArrayList<Object> permissionList = array.toArrayList();
            Log.d(getName(), "startCheckPermissionList permission: " + permissionList);
            if (permissionList.contains("READ_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // remove(Object) drops only the first occurrence, and the media names are appended
                // at the end. For example, ["READ_EXTERNAL_STORAGE", "CAMERA"] becomes ["CAMERA",
                // "READ_MEDIA_IMAGES", "READ_MEDIA_VIDEO"].
                permissionList.remove("READ_EXTERNAL_STORAGE");
                permissionList.add("READ_MEDIA_IMAGES");
                permissionList.add("READ_MEDIA_VIDEO");
            }
            String[] permissions = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                // Elements are concatenated as objects, so a non-string entry is turned into text
                // and still gets the prefix.
                permissions[i] = PERMISSION_PREF + permissionList.get(i);
            }
            checkPermission(onFinished, permissions);
        } catch (Exception e) {
            Log.e(getName(), "startCheckPermissionList: " + e);
            if (onFinished != null) {
                onFinished.invoke(CALLBACK_FAIL);
            }
        }
    }

}
