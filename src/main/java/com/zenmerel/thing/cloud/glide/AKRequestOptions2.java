/*
 * RequestOptions subclass holding load settings such as caching, size, placeholders and
 * transformations, where every setter delegates to RequestOptions and returns this type. It adds
 * no fields, so an instance carries the same settings as a base RequestOptions built by the same
 * calls.
 */
package com.zenmerel.thing.cloud.glide;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every override narrows the return type to AKRequestOptions2, so chained calls keep the subclass
 * type. If a base method ever returns another runtime type, the cast throws ClassCastException.
 * AKRequestManager.setRequestOptions relies on this subclass when it checks the options type.
 */
public final class AKRequestOptions2 extends RequestOptions implements Cloneable {

    /**
     * AKRequestManager uses this to copy options of another type. Values set in the argument
     * overwrite the matching ones here, and values the argument leaves unset keep their current
     * setting.
     */
    @Override
    public AKRequestOptions2 apply(@NonNull BaseRequestOptions<?> requestOptionsArgument) {
        return (AKRequestOptions2) super.apply(requestOptionsArgument);
    }

    @Override
    public AKRequestOptions2 decode(@NonNull Class<?> decodeClass) {
        return (AKRequestOptions2) super.decode(decodeClass);
    }

    @Override
    public AKRequestOptions2 downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AKRequestOptions2) super.downsample(downsampleStrategy);
    }

    @Override
    public AKRequestOptions2 error(@DrawableRes int resourceId) {
        return (AKRequestOptions2) super.error(resourceId);
    }

    @Override
    public AKRequestOptions2 diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AKRequestOptions2) super.diskCacheStrategy(strategy);
    }

    @Override
    public AKRequestOptions2 override(int overrideWidth, int overrideHeight) {
        return (AKRequestOptions2) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public AKRequestOptions2 placeholder(@DrawableRes int resourceId) {
        return (AKRequestOptions2) super.placeholder(resourceId);
    }

    @Override
    public AKRequestOptions2 priority(@NonNull Priority priority) {
        return (AKRequestOptions2) super.priority(priority);
    }

    @Override
    public <Y> AKRequestOptions2 set(@NonNull Option<Y> option, @NonNull Y value) {
        // Values are stored per key, so setting an Option that is already present replaces its
        // value.
        return (AKRequestOptions2) super.set(option, value);
    }

    @Override
    public AKRequestOptions2 signature(@NonNull Key signature) {
        return (AKRequestOptions2) super.signature(signature);
    }

    @Override
    public AKRequestOptions2 transform(@NonNull Transformation<Bitmap> transformation) {
        return (AKRequestOptions2) super.transform(transformation);
    }

    @Override
    public AKRequestOptions2 skipMemoryCache(boolean skipMemoryCache) {
        // True makes the load bypass the memory cache; the disk cache still follows
        // diskCacheStrategy.
        return (AKRequestOptions2) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public AKRequestOptions2 clone() {
        // Object.clone keeps the runtime class, so the copy casts to this type.
        return (AKRequestOptions2) super.clone();
    }

    @Override
    public AKRequestOptions2 sizeMultiplier(float sizeMultiplier) {
        // Only values from 0 to 1 are accepted; for example, 0.25 loads at a quarter of the target
        // width and height.
        return (AKRequestOptions2) super.sizeMultiplier(sizeMultiplier);
    }
}
