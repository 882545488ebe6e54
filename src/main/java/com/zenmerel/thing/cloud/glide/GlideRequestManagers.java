/*
 * Static helpers that fetch Glide's request manager for a context or a fragment and cast it to
 * AKRequestManager. They throw ClassCastException if Glide produced another type.
 */
package com.zenmerel.thing.cloud.glide;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public abstract class GlideRequestManagers {

    public static AKRequestManager withContext(@NonNull Context context) {
        return (AKRequestManager) Glide.with(context);
    }

    public static AKRequestManager withFragment(Fragment fragment) {
        return (AKRequestManager) Glide.with(fragment);
    }

}
