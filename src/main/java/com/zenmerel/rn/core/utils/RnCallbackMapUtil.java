/*
 * Builds the result maps returned to JavaScript callbacks and converts data between org.json and
 * the React Native bridge types. Error maps always hold a code and a non-null message. Success
 * maps hold a code and a data value typed by getSuccessMap, and both kinds use the shared CODE,
 * MESSAGE and DATA keys. Four converters recurse into each other, JSON to Writable and Readable to
 * JSON for both maps and arrays, and they report unsupported input by throwing a plain Exception.
 * Media records from AKMediaStoreUtil are flattened into a map with a numeric media type derived
 * from the MIME type.
 */
package com.zenmerel.rn.core.utils;

import android.text.TextUtils;

import com.zenmerel.rn.core.model.RNReqErrorCode;
import com.zenmerel.thing.cloud.utils.AKMediaStoreUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RnCallbackMapUtil {

    /**
     * Keys shared by every error and success map, so JavaScript reads code, message and data from
     * the same fields in both cases.
     */
    private static final String CODE = "code";
    private static final String MESSAGE = "message";
    private static final String DATA = "data";

    // 媒体文件信息
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String CREATION_DATE = "creationDate";
    private static final String MODIFICATION_DATE = "modificationDate";
    private static final String DURATION = "duration";
    private static final String URL = "url";
    private static final String MEDIA_TYPE = "mediaType"; // 0 未知，1 图片，2 视频，3 音频
    private static final String PHOTO_KEY_UTI = "uti"; // 媒体信息格式

    /**
     * Reads both the numeric code and its default message from the RNReqErrorCode value.
     */
    public static WritableMap getCommonErrorMap(RNReqErrorCode code) {
        return getCommonErrorMap(code.code, code.msg);
    }

    public static WritableMap getCommonErrorMap(RNReqErrorCode code, String msg) {
        return getCommonErrorMap(code.code, msg);
    }

    /**
     * A null msg is replaced by an empty string, so the message field is always a string.
     */
    public static WritableMap getCommonErrorMap(int code, String msg) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt(CODE, code);
        writableMap.putString(MESSAGE, msg == null ? "" : msg);
        return writableMap;
    }

    /**
     * Same as the int variant, but the code is stored as a string, so JavaScript sees a string
     * rather than a number in the code field.
     */
    public static WritableMap getCommonErrorMap(String code, String msg) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString(CODE, code);
        writableMap.putString(MESSAGE, msg == null ? "" : msg);
        return writableMap;
    }

    public static WritableMap getCommonErrorMap(String msg) {
        // Uses -1 as a generic error code when no specific one is given.
        return getCommonErrorMap(-1, msg);
    }

    /**
     * Unlike the error maps, msg is put as given, with no null-to-empty substitution.
     */
    public static WritableMap getCommonSuccessMap(int code, Object data, String msg) {
        WritableMap writableMap = getSuccessMap(code, data);
        writableMap.putString(MESSAGE, msg);
        return writableMap;
    }

    public static WritableMap getCommonSuccessMap(int code, Object data) {
        return getSuccessMap(code, data);
    }

    /**
     * The success code defaults to 0.
     */
    public static WritableMap getCommonSuccessMap(Object data) {
        return getSuccessMap(0, data);
    }

    /**
     * mediaInfo must be non-null. The MIME type is lower-cased with Locale.ROOT, so the prefix
     * test ignores case and is not affected by the device locale. For example, "Image/JPEG"
     * becomes "image/jpeg" and yields 1, while an empty, null or unrecognised type yields 0.
     */
    public static WritableMap convertMediaInfoToWritable(AKMediaStoreUtil.MediaInfo mediaInfo) {
        WritableMap writableMap = Arguments.createMap();
        if (TextUtils.isEmpty(mediaInfo.getMimeType())) {
            writableMap.putInt(MEDIA_TYPE, 0);
        } else {
            String lowerCaseMimeType = mediaInfo.getMimeType().toLowerCase(Locale.ROOT);
            if (lowerCaseMimeType.startsWith("image/")) {
                writableMap.putInt(MEDIA_TYPE, 1);
            } else if (lowerCaseMimeType.startsWith("video/")) {
                writableMap.putInt(MEDIA_TYPE, 2);
            } else if (lowerCaseMimeType.startsWith("audio/")) {
                writableMap.putInt(MEDIA_TYPE, 3);
            } else {
                writableMap.putInt(MEDIA_TYPE, 0);
            }
        }

        // uti receives the MIME type as returned by mediaInfo, not the lower-cased copy, and may
        // be null or empty.
        writableMap.putString(PHOTO_KEY_UTI, mediaInfo.getMimeType());
        writableMap.putString(URL, mediaInfo.getUrl());
        writableMap.putInt(WIDTH, mediaInfo.getWidth());
        writableMap.putInt(HEIGHT, mediaInfo.getHeight());
        writableMap.putInt(CREATION_DATE, mediaInfo.getDateTaken());
        writableMap.putInt(MODIFICATION_DATE, mediaInfo.getDateModified());
        writableMap.putInt(DURATION, mediaInfo.getDuration());
        return writableMap;
    }

    /**
     * Converts a JSONArray to a ReadableArray instance. Can contain nested JSONObject /
     * JSONArray objects
     *
     * @param array JSONArray to convert
     * @throws Exception if conversion was unsuccessful
     */
    public static WritableArray convertJsonArrayToWritable(JSONArray array) throws Exception {
        // String, Integer and Boolean elements keep their type, Double and Long become doubles,
        // and JSONObject.NULL becomes a null entry. Any other type, such as Float, aborts the
        // whole conversion with an Exception naming the value.
        WritableArray writableArray = Arguments.createArray();
        for (int i = 0; i < array.length(); i++) {
            Object value;
            try {
                value = array.get(i);
            } catch (JSONException e) {
                // The JSONException from get is wrapped with the index and the whole array text,
                // so messages for large arrays can be long.
                throw new Exception(i + " should be within bounds of array " + array.toString(), e);
            }
            if (value instanceof JSONObject) {
                writableArray.pushMap(convertJsonObjectToWritable((JSONObject) value));
            } else if (value instanceof JSONArray) {
                writableArray.pushArray(convertJsonArrayToWritable((JSONArray) value));
            } else if (value instanceof String) {
                writableArray.pushString((String) value);
            } else if (value instanceof Double) {
                writableArray.pushDouble((double) value);
            } else if (value instanceof Long) {
                // Long is pushed as a double, so values beyond 2^53 lose precision.
                writableArray.pushDouble((long) value);
            } else if (value instanceof Integer) {
                writableArray.pushInt((int) value);
            } else if (value instanceof Boolean) {
                writableArray.pushBoolean((boolean) value);
            } else if (value == null || value == JSONObject.NULL) {
                writableArray.pushNull();
            } else {
                throw new Exception("Unrecognized object: " + value);
            }
        }
        return writableArray;
    }

    /**
     * Converts a JSONObject to a ReadableMap instance. Can contain nested JSONObject /
     * JSONArray objects
     *
     * @param object JSONObject to convert
     * @throws Exception if conversion was unsuccessful
     */
    public static WritableMap convertJsonObjectToWritable(JSONObject object) throws Exception {

        // Keys are visited in the order the JSONObject iterator returns them. Value types map
        // exactly as in the array converter, so a JSONObject.NULL value becomes an explicit null
        // entry instead of being dropped.
        WritableMap writableMap = Arguments.createMap();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value;
            try {
                value = object.get(key);
            } catch (JSONException e) {
                // Wraps a JSONException from get for this key, adding the key and the full object
                // text.
                throw new Exception("Key " + key + " should exist in " + object.toString() + ".",
                        e);
            }
            if (value instanceof JSONObject) {
                writableMap.putMap(key, convertJsonObjectToWritable((JSONObject) value));
            } else if (value instanceof JSONArray) {
                writableMap.putArray(key, convertJsonArrayToWritable((JSONArray) value));
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if (value instanceof Double) {
                writableMap.putDouble(key, (double) value);
            } else if (value instanceof Long) {
                writableMap.putDouble(key, (long) value);
            } else if (value instanceof Integer) {
                writableMap.putInt(key, (int) value);
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (boolean) value);
            } else if (value == null || value == JSONObject.NULL) {
                writableMap.putNull(key);
            } else {
                throw new Exception("Unrecognized object: " + value);
            }
        }
        return writableMap;
    }

    /**
     * Converts a ReadableArray object to a JSONArray. Can contain nested ReadableArray /
     * ReadableObject objects
     *
     * @param array ReadableArray to convert
     * @return JSONArray
     * @throws Exception if conversion was unsuccessful
     */
    public static JSONArray convertReadableToJsonArray(ReadableArray array) throws Exception {
        // Walks the array by index and appends in order; a Null element appends null, so positions
        // stay aligned with the source.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            ReadableType type = array.getType(i);
            switch (type) {
                case Map:
                    jsonArray.put(convertReadableToJsonObject(array.getMap(i)));
                    break;
                case Array:
                    jsonArray.put(convertReadableToJsonArray(array.getArray(i)));
                    break;
                case String:
                    jsonArray.put(array.getString(i));
                    break;
                case Number:
                    double doubleValue = array.getDouble(i);
                    Double doubleObject = doubleValue;
                    // Whole finite numbers are stored as long, so 3.0 becomes 3 while 2.5 stays a
                    // double. Values outside the long range saturate, so 1e20 becomes
                    // Long.MAX_VALUE. Infinity fails the isInfinite test and NaN fails the floor
                    // comparison, so both reach the double branch, where JSONArray rejects them
                    // with JSONException.
                    if (doubleValue == Math.floor(doubleValue)
                            && !Double.isInfinite(doubleValue)) {
                        jsonArray.put(doubleObject.longValue());
                    } else {
                        try {
                            jsonArray.put(doubleValue);
                        } catch (JSONException e) {
                            throw new Exception(
                                    "Unable to put value " + array.getDouble(i) + " in JSONArray");
                        }
                    }
                    break;
                case Boolean:
                    jsonArray.put(array.getBoolean(i));
                    break;
                case Null:
                    jsonArray.put(null);
                    break;
                // An unlisted type is skipped silently here, whereas the object converter throws
                // for it.
                default:
                    break;
            }
        }
        return jsonArray;
    }

    /**
     * Converts a ReadableMap instance to a JSONObject. Can contain nested ReadableArray /
     * ReadableObject objects
     *
     * @param object ReadableMap to convert
     * @return JSONObject
     * @throws Exception if conversion was unsuccessful
     */
    public static JSONObject convertReadableToJsonObject(ReadableMap object) throws Exception {
        // Converts each entry by its ReadableType. Numbers are always stored as Double, unlike the
        // array converter, which turns whole numbers into long. Putting a null value removes the
        // key in org.json, so a Null entry leaves the key out of the result.
        JSONObject jsonObject = new JSONObject();
        ReadableMapKeySetIterator iterator = object.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = object.getType(key);
            try {
                switch (type) {
                    case Map:
                        jsonObject.put(key, convertReadableToJsonObject(object.getMap(key)));
                        break;
                    case Array:
                        jsonObject.put(key, convertReadableToJsonArray(object.getArray(key)));
                        break;
                    case String:
                        jsonObject.put(key, object.getString(key));
                        break;
                    case Number:
                        jsonObject.put(key, object.getDouble(key));
                        break;
                    case Boolean:
                        jsonObject.put(key, object.getBoolean(key));
                        break;
                    case Null:
                        jsonObject.put(key, null);
                        break;
                    default:
                        throw new Exception("Unrecognized type: " + type + " of key: " + key);
                }
            } catch (JSONException e) {
                // A JSONException from put, for example for a NaN or infinite number, is wrapped
                // with the failing key. The Exception from the default branch is not caught here
                // and propagates unchanged.
                throw new Exception("Error setting key: " + key + " in JSONObject", e);
            }
        }
        return jsonObject;
    }

    /**
     * Picks the bridge type from the runtime class of data. Null becomes an empty string, Boolean,
     * Double and Integer keep their types, and WritableArray and WritableMap are nested. Anything
     * else is stored by toString, so a Long 5L arrives as the string "5" and a Float 1.5f as
     * "1.5".
     */
    private static WritableMap getSuccessMap(int code, Object data) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt(CODE, code);
        if (data == null) {
            writableMap.putString(DATA, "");
        } else if (data instanceof Boolean) {
            writableMap.putBoolean(DATA, (boolean) data);
        } else if (data instanceof Double) {
            writableMap.putDouble(DATA, (double) data);
        } else if (data instanceof Integer) {
            writableMap.putInt(DATA, (int) data);
        } else if (data instanceof WritableArray) {
            writableMap.putArray(DATA, (WritableArray) data);
        } else if (data instanceof WritableMap) {
            writableMap.putMap(DATA, (WritableMap) data);
        } else {
            writableMap.putString(DATA, data.toString());
        }
        return writableMap;
    }
}
