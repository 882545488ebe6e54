/*
 * Registers a loader, built by AKDecryptModelLoader.Factory, that turns String models into
 * InputStream data, and leaves manifest parsing to the base class.
 */
package com.zenmerel.thing.cloud.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public class AKGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // Prepend puts this loader ahead of Glide's built-in String loaders, so it gets the first
        // try at every String model.
        registry.prepend(String.class,
                InputStream.class,
                new AKDecryptModelLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return super.isManifestParsingEnabled();
    }
}
