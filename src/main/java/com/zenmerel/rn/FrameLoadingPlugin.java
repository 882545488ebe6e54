/*
 * A loading-indicator plugin that plays the page_loading_anim frame animation inside the
 * view_animate image of the lib_rn_bundle_animatev2 layout. onCreateView supplies the layout id,
 * onAttach loads the drawable into the image and starts it, and onDetach stops it. The image and
 * drawable fields carry that state from attach to detach.
 */
package com.zenmerel.rn;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

/**
 * 帧动画
 */
public class FrameLoadingPlugin extends bc.b_2 {

    public ImageView animImage;
    public AnimationDrawable frameDrawable;

    @Override
    public void onAttach(Context context, View view) {
        animImage = (ImageView) view.findViewById(R.id.view_animate);
        // The cast assumes page_loading_anim resolves to an AnimationDrawable; a null theme makes
        // ResourcesCompat use the resources without theme attributes.
        frameDrawable = (AnimationDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.page_loading_anim, null);
        animImage.setImageDrawable(frameDrawable);
        // Starting only when not running keeps an animation that is already playing from being
        // restarted.
        if (!frameDrawable.isRunning()) {
            frameDrawable.start();
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.lib_rn_bundle_animatev2;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("HomeApplication", "onDetach: ");
        if (animImage != null)
            frameDrawable.stop();
    }


    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }
}
