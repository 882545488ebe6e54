/*
 * Registers a React Native module named IMIDownloadFileModule and publishes literal string keys
 * for download data. These cover device id, data types, thumbnail path, image URL, event id,
 * state, title, bucket, file name and decryption key, plus session, token, product, limit and
 * time-range properties. Only the constructor and getName have bodies.
 */
package com.zenmerel.rn.core.localkit.module;

import com.zenmerel.rn.RnMultiDownloadImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AKDownloadFileModule extends ReactContextBaseJavaModule {


    public static final String MODULE_NAME = "IMIDownloadFileModule";
    /**
     * The KEY_MULTI_, PROP_ and MAP_KEY_ constants form three groups of string keys. The string
     * value, not the constant name, is what appears in the data, so renaming a value breaks every
     * reader of that key.
     */
    public static final String KEY_MULTI_DEVICE_ID = "did";
    public static final String KEY_MULTI_DATA_TYPE = "dataTypes";
    public static final String KEY_MULTI_THUMB_PATH = "thumbPath";
    public static final String KEY_MULTI_IMAGE_URL = "imageUrl";
    public static final String KEY_MULTI_EVENT_ID = "eventId";
    public static final String KEY_MULTI_STATE = "state";
    public static final String KEY_MULTI_TITLE = "title";
    public static final String KEY_MULTI_BUCKET = "bucket";
    public static final String KEY_MULTI_PK = "pk";
    public static final String KEY_MULTI_FILE_NAME = "fileName";
    public static final String KEY_MULTI_DECRYPTION_KEY = "decryptionKey";

    public static final String PROP_LIMIT_KEY = "limit";
    public static final String PROP_THUMBKEY_KEY = "thumbKey";
    public static final String PROP_SESSION_ID_KEY = "sessionId";
    public static final String PROP_PRODUCT_KEY = "productKey";
    public static final String PROP_DEVICE_ID = "deviceId";
    public static final String PROP_TOKEN_KEY = "token";
    public static final String PROP_INTELLIGENTTYPELIST_KEY = "intelligentTypeList";

    public static final String PROP_START_TIME_KEY = "startTime";
    public static final String PROP_END_TIME_KEY = "endTime";

    public static final String MAP_KEY_ISREPEAT = "isRepeat";
    public static final String MAP_KEY_SHOW_NOTIFICATION = "showNotification";


    private RnMultiDownloadImpl mRnMultiDownloadImpl;
    private String eventName;

    public AKDownloadFileModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

}
