/*
 * Glide request manager that makes every builder it hands out an AKRequestBuilder and turns every
 * default options object into an AKRequestOptions2. The base load methods reach the builder
 * through as, which is why their casts hold. setRequestOptions converts options of any other type
 * before storing them.
 */
package com.zenmerel.thing.cloud.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class AKRequestManager extends RequestManager {
    public AKRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected synchronized void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options already of the subclass are stored as given. Any other RequestOptions is copied
        // into a fresh AKRequestOptions2 through apply, so the stored defaults keep this type.
        if (requestOptions instanceof com.zenmerel.thing.cloud.glide.AKRequestOptions2) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new com.zenmerel.thing.cloud.glide.AKRequestOptions2().apply(requestOptions));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> AKRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Each call returns a new builder tied to this manager, so the requests it starts follow
        // this manager's lifecycle.
        return new AKRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public AKRequestBuilder<Drawable> load(@Nullable Object model) {
        return (AKRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public AKRequestBuilder<Drawable> load(@Nullable File file) {
        return (AKRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public AKRequestBuilder<Drawable> load(@Nullable String string) {
        return (AKRequestBuilder<Drawable>) super.load(string);
    }
}
