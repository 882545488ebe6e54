/*
 * Glide request builder subclass. Every option and load call delegates to RequestBuilder and hands
 * back this subclass, so chains started from AKRequestManager keep their type. It adds no state of
 * its own; all settings live in the base builder.
 */
package com.zenmerel.thing.cloud.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Every override narrows the return type to AKRequestBuilder, so chained calls keep the subclass
 * type. Each cast throws ClassCastException if the base returns any other runtime type.
 * AKRequestManager.as is where instances of this class are created.
 */
public class AKRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * All four arguments pass straight to the base. The builder produces resources of
     * transcodeClass, which is Drawable for the load calls of AKRequestManager.
     */
    public AKRequestBuilder(@NonNull Glide glide,
                            @NonNull RequestManager requestManager, Class<TranscodeType> transcodeClass,
                            @NonNull Context context) {
        super(glide, requestManager, transcodeClass,context);

    }

    @Override
    public AKRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptionsArgument) {
        // Merges the argument's settings into this builder's options. Base setters return this
        // builder or, with auto-clone on, a clone of it; both keep the runtime class the cast
        // needs.
        return (AKRequestBuilder<TranscodeType>) super.apply(requestOptionsArgument);
    }

    @Override
    public AKRequestBuilder<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        return (AKRequestBuilder<TranscodeType>) super.decode(decodeClass);
    }

    @Override
    public AKRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (AKRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public AKRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (AKRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public AKRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AKRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public AKRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        // Sizes are in pixels, and the image is decoded for this size instead of the target view's
        // size.
        return (AKRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public AKRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (AKRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public AKRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (AKRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> AKRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // Option values are kept per Option key, so setting the same option again replaces the
        // earlier value.
        return (AKRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public AKRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return (AKRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @Override
    public AKRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (AKRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public AKRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (AKRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public AKRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the cast on the copy holds.
        return (AKRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AKRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // Appends to any listeners already set, unlike listener, which replaces them.
        return (AKRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public AKRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The base accepts only values from 0 to 1 and throws IllegalArgumentException otherwise.
        // For example, 0.5 loads at half the target width and height.
        return (AKRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AKRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces every earlier listener with this one; null leaves none.
        return (AKRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public AKRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (AKRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    public AKRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // The model's runtime type picks which registered loader handles it.
        return (AKRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public AKRequestBuilder<TranscodeType> load(@Nullable String string) {
        // String models first reach the String to InputStream loader that AKGlideModule prepends.
        return (AKRequestBuilder<TranscodeType>) super.load(string);
    }
}
