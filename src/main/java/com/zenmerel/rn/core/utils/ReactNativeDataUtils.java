/*
 * Bridges data between native Android structures and the React Native bridge. Null-tolerant
 * getters read typed values out of ReadableMap and ReadableArray, falling back to defaults.
 * Recursive copiers fill caller-supplied WritableMap and WritableArray objects from org.json
 * trees, and bundleToMap and toBundle convert to and from Bundle. The event helpers send data to
 * JavaScript either for one view, through the event dispatcher found for its tag, or globally
 * through the device event emitter. Every member is static and no state is shared, so calls can be
 * made in any order.
 */
package com.zenmerel.rn.core.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenmerel.log.AKLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReactNativeDataUtils {
    /**
     * Returns null when the map is null, the key is absent or its value is null, so callers need
     * only one null check.
     */
    public static ReadableArray getArray(ReadableMap readableMap, String key) {
        if (readableMap == null) {
            return null;
        }
        return readableMap.hasKey(key) && !readableMap.isNull(key) ? readableMap.getArray(key) : null;
    }

    public static ReadableMap getMap(ReadableMap readableMap, String key) {
        if (readableMap == null) {
            return null;
        }
        return readableMap.hasKey(key) && !readableMap.isNull(key) ? readableMap.getMap(key) : null;
    }

    /**
     * Copies each element of jsonArray into writableArray, recursing into nested objects and
     * arrays. Integer is tested before Number so ints stay ints, while Long and Double both become
     * doubles. JSONObject.NULL and any other type fall through every branch and are skipped, so
     * the output can be shorter than the input. writableArray must be non-null whenever jsonArray
     * is.
     */
    public static void getArray(JSONArray jsonArray, WritableArray writableArray) {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Object obj = jsonArray.opt(i);
                if (obj instanceof JSONObject) {
                    WritableMap childMap = Arguments.createMap();
                    getMap((JSONObject) obj, childMap);
                    writableArray.pushMap(childMap);
                } else if (obj instanceof JSONArray) {
                    WritableArray childArray = Arguments.createArray();
                    getArray((JSONArray) obj, childArray);
                    writableArray.pushArray(childArray);
                } else if (obj instanceof Boolean) {
                    writableArray.pushBoolean(((Boolean) obj).booleanValue());
                } else if (obj instanceof Integer) {
                    writableArray.pushInt(((Integer) obj).intValue());
                } else if (obj instanceof String) {
                    writableArray.pushString((String) obj);
                } else if (obj instanceof Number) {
                    writableArray.pushDouble(((Number) obj).doubleValue());
                }
            }
        }
    }

    public static ReadableMap getMap(ReadableArray readableArray, int index) {
        if (readableArray == null) {
            return null;
        }
        // Returns null both when index is at or past the end and when the entry is null.
        return readableArray.size() > index && !readableArray.isNull(index) ? readableArray.getMap(index) : null;
    }

    /**
     * Map counterpart of the JSONArray copier, with the same type order. A key whose value is
     * JSONObject.NULL or an unlisted type is left out of writableMap entirely rather than written
     * as null.
     */
    public static void getMap(JSONObject jsonObject, WritableMap writableMap) {
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.opt(key);
                if (value instanceof JSONObject) {
                    WritableMap childMap = Arguments.createMap();
                    getMap((JSONObject) value, childMap);
                    writableMap.putMap(key, childMap);
                } else if (value instanceof JSONArray) {
                    WritableArray childArray = Arguments.createArray();
                    getArray((JSONArray) value, childArray);
                    writableMap.putArray(key, childArray);
                } else if (value instanceof Boolean) {
                    writableMap.putBoolean(key, ((Boolean) value).booleanValue());
                } else if (value instanceof Integer) {
                    writableMap.putInt(key, ((Integer) value).intValue());
                } else if (value instanceof String) {
                    writableMap.putString(key, (String) value);
                } else if (value instanceof Number) {
                    writableMap.putDouble(key, ((Number) value).doubleValue());
                }
            }
        }
    }

    /**
     * Never returns null: a null bundle gives an empty map. Only the listed value types are
     * copied, and anything else, such as arrays or nested bundles, is dropped without notice.
     * Float values are widened to double.
     */
    public static WritableNativeMap bundleToMap(Bundle bundle) {
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        if (bundle == null) {
            return writableNativeMap;
        }
        for (String key : bundle.keySet()) {
            Object obj = bundle.get(key);
            if (obj instanceof String) {
                writableNativeMap.putString(key, bundle.getString(key));
            } else if (obj instanceof Integer) {
                writableNativeMap.putInt(key, bundle.getInt(key));
            } else if (obj instanceof Float) {
                writableNativeMap.putDouble(key, (double) bundle.getFloat(key));
            } else if (obj instanceof Double) {
                writableNativeMap.putDouble(key, bundle.getDouble(key));
            } else if (obj instanceof Boolean) {
                writableNativeMap.putBoolean(key, bundle.getBoolean(key));
            } else if (obj instanceof Long) {
                // Sent as a double, so values beyond 2^53 lose precision. For example,
                // 4294967297L stays 4294967297.
                writableNativeMap.putDouble(key, (double) bundle.getLong(key));
            } else if (obj instanceof WritableMap) {
                // A WritableMap stored in the bundle is put in directly, not copied.
                writableNativeMap.putMap(key, (WritableMap) obj);
            }
        }
        return writableNativeMap;
    }

    public static void dispatchEvent(Context context, int viewTag, String eventName) {
        // The context is cast to ReactContext, so passing any other Context type throws
        // ClassCastException.
        EventDispatcher eventDispatcherForReactTag = UIManagerHelper.getEventDispatcherForReactTag((ReactContext) context, viewTag);
        if (eventDispatcherForReactTag != null) {
            // The event carries only its name and the view tag, with no payload. If no dispatcher
            // is found for the tag, the event is dropped silently.
            eventDispatcherForReactTag.dispatchEvent(new ViewManagerBundleEvent(viewTag, eventName));
        }
    }

    /**
     * Sends the event through RCTEventEmitter for the given view tag. writableMap must be non-null
     * because it is logged with toString first.
     */
    @Deprecated
    public static void receiveEvent(ReactContext reactContext, int viewTag, String eventName, WritableMap writableMap) {
        AKLog.d("receiveEvent", "   name " + eventName + " params " + writableMap.toString());
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(viewTag, eventName, writableMap);
    }

    public static void emit(ReactContext reactContext, String eventName, Object obj) {
        // Broadcasts to JavaScript listeners by event name through the device event emitter,
        // independent of any view.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, obj);
    }

    /**
     * The four positional getters return a default (false, 0.0, 0 or null) only when the array is
     * null or index is at or beyond the size. Otherwise the element is read directly with the
     * typed getter.
     */
    public static boolean getArrayPositionBoolean(ReadableArray readableArray, int index) {
        if (readableArray == null || readableArray.size() <= index) {
            return false;
        }
        return readableArray.getBoolean(index);
    }

    public static double getArrayPositionDouble(ReadableArray readableArray, int index) {
        if (readableArray == null || readableArray.size() <= index) {
            return 0.0d;
        }
        return readableArray.getDouble(index);
    }

    public static int getArrayPositionInt(ReadableArray readableArray, int index) {
        if (readableArray == null || readableArray.size() <= index) {
            return 0;
        }
        return readableArray.getInt(index);
    }

    public static String getArrayPositionStr(ReadableArray readableArray, int index) {
        if (readableArray == null || readableArray.size() <= index) {
            return null;
        }
        return readableArray.getString(index);
    }

    public static boolean getBoolean(ReadableMap readableMap, String key) {
        if (readableMap == null) {
            return false;
        }
        // Short-circuit order matters here: getBoolean runs only after the key is known to exist
        // and be non-null, so a missing or null key yields false.
        return readableMap.hasKey(key) && !readableMap.isNull(key) && readableMap.getBoolean(key);
    }

    public static double getDouble(ReadableMap readableMap, String key) {
        if (readableMap == null) {
            return 0.0d;
        }
        return readableMap.hasKey(key) && !readableMap.isNull(key) ? readableMap.getDouble(key) : 0.0d;
    }

    public static int getInt(ReadableMap readableMap, String key) {
        if (readableMap == null) {
            return 0;
        }
        return readableMap.hasKey(key) && !readableMap.isNull(key) ? readableMap.getInt(key) : 0;
    }

    public static String getString(ReadableMap readableMap, String key) {
        if (readableMap == null) {
            return null;
        }
        return readableMap.hasKey(key) && !readableMap.isNull(key) ? readableMap.getString(key) : null;
    }

    /**
     * Prepends the separator before every item and then strips the first one. For example, ["a",
     * "b"] with "," builds ",a,b" and returns "a,b". A null or empty list returns "", and a null
     * item is appended as "null".
     */
    public static String join(List<String> list, String separator) {
        StringBuffer stringBuffer = new StringBuffer();
        if (list != null) {
            for (String item : list) {
                stringBuffer.append(separator);
                stringBuffer.append(item);
            }
        }
        // Guards substring against an empty buffer; a non-empty buffer always starts with the
        // separator to remove.
        if (stringBuffer.length() == 0) {
            return "";
        }
        return stringBuffer.substring(separator.length());
    }

    /**
     * Reads the "uri" key from a list of maps. A one-element list returns its uri as is, even if
     * empty. With two or more elements the first non-empty uri wins, and null is returned if none
     * is found.
     */
    public static String parseRequire(ReadableArray readableArray) {
        if (readableArray == null || readableArray.size() == 0) {
            return null;
        }
        if (readableArray.size() == 1) {
            return readableArray.getMap(0).getString("uri");
        }
        for (int i = 0; i < readableArray.size(); i++) {
            String uri = readableArray.getMap(i).getString("uri");
            if (!TextUtils.isEmpty(uri)) {
                return uri;
            }
        }
        return null;
    }

    /**
     * Returns null when no UIManager is registered for the tag; otherwise the lookup is left to
     * that UIManager.
     */
    public static View resolveNativeView(ReactContext reactContext, int viewTag) {
        UIManager uiManager = UIManagerHelper.getUIManagerForReactTag(reactContext, viewTag);
        if (uiManager != null) {
            return uiManager.resolveView(viewTag);
        }
        return null;
    }

    /**
     * Returns null, not an empty Bundle, for both a null and an empty map. Every value is read
     * with getString, so the map is expected to hold only string values.
     */
    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        ReadableMapKeySetIterator keySetIterator = readableMap.keySetIterator();
        if (!keySetIterator.hasNextKey()) {
            return null;
        }
        Bundle bundle = new Bundle();
        while (keySetIterator.hasNextKey()) {
            String key = keySetIterator.nextKey();
            bundle.putString(key, readableMap.getString(key));
        }
        return bundle;
    }

    /**
     * Dispatcher event that carries only an event name; the one-argument constructor sets the name
     * to an empty string.
     */
    public static class ViewManagerBundleEvent extends Event<ViewManagerBundleEvent> {
        private String mEventName;

        public ViewManagerBundleEvent(int viewTag, String eventName) {
            super(viewTag);
            this.mEventName = eventName;
        }

        public ViewManagerBundleEvent(int viewTag) {
            super(viewTag);
            this.mEventName = "";
        }

        @Override
        public String getEventName() {
            return this.mEventName;
        }
    }
}
