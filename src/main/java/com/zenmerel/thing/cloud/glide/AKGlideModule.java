package com.zenmerel.thing.cloud.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.h_2;

import java.io.InputStream;

public class AKGlideModule extends v4.a_2 {
    @Override
    public void a(@NonNull Context context, @NonNull com.bumptech.glide.b_2 glide, @NonNull h_2 registry) {
        super.a(context, glide, registry);
        // Registers AKDecryptModelLoader.Factory for String models that produce an InputStream, so
        // String loads can be routed through that loader.
        glide.i().r(String.class,
                InputStream.class,
                new AKDecryptModelLoader.Factory());
    }

    @Override
    public boolean c() {
        return super.c();
    }
}
