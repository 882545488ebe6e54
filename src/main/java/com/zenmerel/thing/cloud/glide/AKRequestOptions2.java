package com.zenmerel.thing.cloud.glide;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import f4.f_2;
import f4.l_2;

import h4.j_2;

import o4.n_2;

import x4.h_2;

/**
 * Every override narrows the return type to AKRequestOptions2, so chained calls keep the subclass
 * type. If a base method ever returns another runtime type, the cast throws ClassCastException.
 * AKRequestManager.p relies on this subclass when it checks the options type.
 */
public final class AKRequestOptions2 extends h_2 implements Cloneable {

    @Override
    public AKRequestOptions2 b(@NonNull x4.a_2 requestOptionsArgument) {
        return (AKRequestOptions2) super.b(requestOptionsArgument);
    }

    @Override
    public AKRequestOptions2 i() {
        return (AKRequestOptions2) super.i();
    }

    @Override
    public AKRequestOptions2 g(@NonNull Class decodeClass) {
        return (AKRequestOptions2) super.g(decodeClass);
    }

    @Override
    public AKRequestOptions2 h(@NonNull j_2 downsampleStrategy) {
        return (AKRequestOptions2) super.h(downsampleStrategy);
    }

    @Override
    public AKRequestOptions2 k(@DrawableRes int resourceId) {
        return (AKRequestOptions2) super.k(resourceId);
    }

    @Override
    public AKRequestOptions2 j(@NonNull n_2 transformation) {
        return (AKRequestOptions2) super.j(transformation);
    }

    @Override
    public AKRequestOptions2 U(int overrideWidth, int overrideHeight) {
        return (AKRequestOptions2) super.U(overrideWidth, overrideHeight);
    }

    @Override
    public AKRequestOptions2 V(@DrawableRes int resourceId) {
        return (AKRequestOptions2) super.V(resourceId);
    }

    @Override
    public AKRequestOptions2 W(com.bumptech.glide.g_2 priority) {
        return (AKRequestOptions2) super.W(priority);
    }

    @Override
    public AKRequestOptions2 a0(@NonNull f4.g_2 option, @NonNull Object value) {
        return (AKRequestOptions2) super.a0(option, value);
    }

    @Override
    public AKRequestOptions2 b0(@NonNull f_2 signature) {
        return (AKRequestOptions2) super.b0(signature);
    }

    @Override
    public AKRequestOptions2 d0(boolean isCacheable) {
        return (AKRequestOptions2) super.d0(isCacheable);
    }

    @Override
    public AKRequestOptions2 e0(@NonNull l_2 strategy) {
        return (AKRequestOptions2) super.e0(strategy);
    }

    @Override
    public AKRequestOptions2 i0(boolean skipMemoryCache) {
        return (AKRequestOptions2) super.i0(skipMemoryCache);
    }

    @Override
    public AKRequestOptions2 d() {
        return (AKRequestOptions2) super.d();
    }

    @Override
    public AKRequestOptions2 e() {
        return (AKRequestOptions2) super.e();
    }

    /**
     * Clone keeps the subclass type. Copies can then be chained and passed back to
     * AKRequestManager.p without being wrapped again.
     */
    @Override
    public AKRequestOptions2 clone() {
        return (AKRequestOptions2) super.clone();
    }

    @Override
    public AKRequestOptions2 R() {
        return (AKRequestOptions2) super.R();
    }

    @Override
    public AKRequestOptions2 O() {
        return (AKRequestOptions2) super.O();
    }

    @Override
    public AKRequestOptions2 c0(float sizeMultiplier) {
        return (AKRequestOptions2) super.c0(sizeMultiplier);
    }

    @Override
    public AKRequestOptions2 P() {
        return (AKRequestOptions2) super.P();
    }

    @Override
    public AKRequestOptions2 Q() {
        return (AKRequestOptions2) super.Q();
    }
}
