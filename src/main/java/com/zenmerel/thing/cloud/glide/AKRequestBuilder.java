package com.zenmerel.thing.cloud.glide;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;

import f4.f_2;
import f4.l_2;

import java.io.File;

import o4.n_2;

import x4.g_2;

/**
 * Every override narrows the return type to AKRequestBuilder, so chained calls keep the subclass
 * type. Each cast throws ClassCastException if the base returns any other runtime type.
 * AKRequestManager.a is where instances of this class are created.
 */
public class AKRequestBuilder extends i_2 implements Cloneable {

    /**
     * Arguments go to the base unchanged. The request manager passed in is the AKRequestManager
     * that creates this builder.
     */
    public AKRequestBuilder(@NonNull com.bumptech.glide.b_2 glide,
                            @NonNull j_2 requestManager, Class transcodeClass,
                            @NonNull Context context) {
        super(glide, requestManager, transcodeClass,context);

    }

    @Override
    public AKRequestBuilder b(@NonNull x4.a_2 requestOptionsArgument) {
        return (AKRequestBuilder) super.b(requestOptionsArgument);
    }

    @Override
    public AKRequestBuilder i() {
        return (AKRequestBuilder) super.i();
    }

    @Override
    public AKRequestBuilder g(@NonNull Class decodeClass) {
        return (AKRequestBuilder) super.g(decodeClass);
    }

    @Override
    public AKRequestBuilder h(@NonNull h4.j_2 downsampleStrategy) {
        return (AKRequestBuilder) super.h(downsampleStrategy);
    }

    @Override
    public AKRequestBuilder k(@DrawableRes int resourceId) {
        return (AKRequestBuilder) super.k(resourceId);
    }

    @Override
    public AKRequestBuilder j(@NonNull n_2 transformation) {
        return (AKRequestBuilder) super.j(transformation);
    }

    @Override
    public AKRequestBuilder U(int overrideWidth, int overrideHeight) {
        return (AKRequestBuilder) super.U(overrideWidth, overrideHeight);
    }

    @Override
    public AKRequestBuilder V(@DrawableRes int resourceId) {
        return (AKRequestBuilder) super.V(resourceId);
    }

    @Override
    public AKRequestBuilder W(com.bumptech.glide.g_2 priority) {
        return (AKRequestBuilder) super.W(priority);
    }

    @Override
    public AKRequestBuilder a0(@NonNull f4.g_2 option, @NonNull Object value) {
        return (AKRequestBuilder) super.a0(option, value);
    }

    @Override
    public AKRequestBuilder b0(@NonNull f_2 signature) {
        return (AKRequestBuilder) super.b0(signature);
    }

    @Override
    public AKRequestBuilder d0(boolean isCacheable) {
        return (AKRequestBuilder) super.d0(isCacheable);
    }

    @Override
    public AKRequestBuilder e0(@NonNull l_2 strategy) {
        return (AKRequestBuilder) super.e0(strategy);
    }

    @Override
    public AKRequestBuilder i0(boolean skipMemoryCache) {
        return (AKRequestBuilder) super.i0(skipMemoryCache);
    }

    /**
     * Clone keeps the subclass type, so a builder copied for reuse still chains as
     * AKRequestBuilder.
     */
    @Override
    public AKRequestBuilder clone() {
        return (AKRequestBuilder) super.clone();
    }

    @Override
    public AKRequestBuilder j0(g_2 requestListener) {
        return (AKRequestBuilder) super.j0(requestListener);
    }

    @Override
    public AKRequestBuilder R() {
        return (AKRequestBuilder) super.R();
    }

    @Override
    public AKRequestBuilder O() {
        return (AKRequestBuilder) super.O();
    }

    @Override
    public AKRequestBuilder c0(float sizeMultiplier) {
        return (AKRequestBuilder) super.c0(sizeMultiplier);
    }

    @Override
    public AKRequestBuilder P() {
        return (AKRequestBuilder) super.P();
    }

    @Override
    public AKRequestBuilder Q() {
        return (AKRequestBuilder) super.Q();
    }

    @Override
    public AKRequestBuilder w0(@Nullable g_2 requestListener) {
        return (AKRequestBuilder) super.w0(requestListener);
    }

    @Override
    public AKRequestBuilder x0(@Nullable File file) {
        return (AKRequestBuilder) super.x0(file);
    }


    @Override
    public AKRequestBuilder y0(@Nullable Object model) {
        return (AKRequestBuilder) super.y0(model);
    }

    @Override
    public AKRequestBuilder z0(@Nullable String string) {
        return (AKRequestBuilder) super.z0(string);
    }

}
