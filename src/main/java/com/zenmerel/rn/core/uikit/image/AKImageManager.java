/*
 * Exposes a native ImageView to React Native under the name RTCIMIImageView, stretching its
 * content with FIT_XY. When the src prop arrives, a view that already carries any tag emits onLoad
 * straight away. Otherwise the product key, thumb path, bucket and thumb key are read from the
 * map, passed with the imicloud template to MessageFormat.format, and ImageLoader.newRequest is
 * called.
 */
package com.zenmerel.rn.core.uikit.image;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.zenmerel.log.AKLog;
import com.zenmerel.rn.core.utils.ReactNativeDataUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.MessageFormat;
import java.util.Map;

import imageloader.ImageLoader;

public class AKImageManager extends SimpleViewManager<ImageView> {

    private static final String BUCKET_KEY = "bucket";
    private static final String IMAGE_PATH_KEY = "thumbPath";
    private static final String PRODUCT_KEY = "productKey";
    private static final String thumbKey_Key = "thumbKey";
    private static final String URI_KEY = "uri";
    /**
     * Every name listed here is exported as a direct event by
     * getExportedCustomDirectEventTypeConstants.
     */
    public static final String[] Events = {ImageLoadEvent.ON_LOAD_EVENT};
    /**
     * The placeholders {0} to {3} are filled in order from productKey, thumbPath, bucket and
     * thumbKey.
     */
    public static final String IMI_IMAGE_URl = "imicloud://?pk={0}&imagePath={1}&bucket={2}&pwd={3}";

    /**
     * Holds the context of the most recently created view and is shared by all views of this
     * manager; setSource uses it to dispatch events.
     */
    private ThemedReactContext mThemedReactContext;

    @Override
    public String getName() {
        return "RTCIMIImageView";
    }

    @NonNull
    @Override
    public ImageView createViewInstance(@NonNull ThemedReactContext reactContext) {
        mThemedReactContext = reactContext;
        ImageView view = new ImageView(reactContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (String event : Events) {
            // Each event maps to a registrationName equal to itself, so "onLoad" arrives at the JS
            // prop onLoad.
            builder.put(event, MapBuilder.of("registrationName", event));
        }
        return builder.build();
    }

    @ReactProp(name = "src")
    @SuppressLint("CheckResult")
    public void setSource(ImageView image, ReadableMap sources) {
        AKLog.i(getName(), " setSource()# sources: " + sources + " image " + image);
        if (sources == null) {
            return;
        }
        Object tag = image.getTag();
        // Any non-null tag counts as already loaded; the event carries an empty map.
        boolean cacheable = tag != null;
        if (cacheable) {
            ReactNativeDataUtils.receiveEvent(mThemedReactContext, image.getId(), ImageLoadEvent.ON_LOAD_EVENT, Arguments.createMap());
            return;
        }
        String pk = sources.getString(PRODUCT_KEY);
        String imagePath = sources.getString(IMAGE_PATH_KEY);
        String bucket = sources.getString(BUCKET_KEY);
        String thumbKey = sources.getString(thumbKey_Key);
        MessageFormat.format(IMI_IMAGE_URl, pk, imagePath, bucket, thumbKey);
        ImageLoader.newRequest();
    }

    /**
     * Source retention limits this to a lint check on strings that must be one of the listed event
     * names.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ImageLoadEvent.ON_LOAD_EVENT})
    public @interface ImageLoadEvent {
        String ON_LOAD_EVENT = "onLoad";
    }
}
