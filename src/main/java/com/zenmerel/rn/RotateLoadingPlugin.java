/*
 * A loading-indicator plugin that spins the view_animate view of the lib_rn_bundle_animate layout.
 * onCreateView supplies the layout, onAttach starts the rotation and onDetach clears it.
 */
package com.zenmerel.rn;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class RotateLoadingPlugin extends bc.b_2 {

    public View animView;

    @Override
    public void onAttach(Context context, View view) {
        animView = view.findViewById(R.id.view_animate);
        // Rotates from 0 to 359 degrees about the view's own center, at half its width and half
        // its height.
        final RotateAnimation animation = new RotateAnimation(
                0f,
                359f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        // One turn per 1000 ms. Integer.MAX_VALUE repeats keep it spinning for practical purposes,
        // the linear interpolator keeps the speed constant, and fill-after holds the final angle
        // when it ends.
        animation.setDuration(1000);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animView.startAnimation(animation);
    }

    @Override
    public int onCreateView() {
        return R.layout.lib_rn_bundle_animate;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that comes without an earlier attach.
        if (animView != null)
            animView.clearAnimation();
    }

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }
}
