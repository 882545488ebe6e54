package com.zenmerel.thing.cloud.glide;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.j_2;

import java.io.File;

import app.lifecycle.l_2;
import app.lifecycle.p_2;

import x4.h_2;

public class AKRequestManager extends j_2 {

    public AKRequestManager(com.bumptech.glide.b_2 glide, l_2 lifecycle, p_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void p(@NonNull h_2 requestOptions) {
        // Options that are already AKRequestOptions2 are stored as given.
        if (requestOptions instanceof com.zenmerel.thing.cloud.glide.AKRequestOptions2) {
            super.p(requestOptions);
        } else {
            // Other options are copied into a new AKRequestOptions2, so the stored options are
            // always of the subclass type.
            super.p(new com.zenmerel.thing.cloud.glide.AKRequestOptions2().b(requestOptions));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public AKRequestBuilder a(@NonNull Class resourceClass) {
        return new AKRequestBuilder(b, this, resourceClass, c);
    }

    @Override
    @NonNull
    @CheckResult
    public AKRequestBuilder b() {
        return (AKRequestBuilder) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public AKRequestBuilder c() {
        return (AKRequestBuilder) super.c();
    }


    @NonNull
    @CheckResult
    public AKRequestBuilder load(@Nullable Object model) {
        // The three load overloads differ only in model type. Each one returns the subclass
        // builder.
        return (AKRequestBuilder) super.e(model);
    }


    @Override
    @NonNull
    @CheckResult
    public AKRequestBuilder f() {
        return (AKRequestBuilder) super.f();
    }

    @NonNull
    @CheckResult
    public AKRequestBuilder load(@Nullable File file) {
        return (AKRequestBuilder) super.j(file);
    }

    @NonNull
    @CheckResult
    public AKRequestBuilder load(@Nullable String string) {
        return (AKRequestBuilder) super.k(string);
    }


}
