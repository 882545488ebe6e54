/*
 * View binding for the main activity layout. inflate inflates activity_main and hands the root to
 * bind, which looks up each required child by id and builds an instance holding the root and seven
 * child views. bind checks the ids in a fixed order and stops at the first one missing, throwing
 * with that id's resource name, so a partly matching layout never yields a binding. getRoot
 * returns the same ConstraintLayout given to the constructor, and the fields are final, so an
 * instance refers to one view tree for its whole life.
 */
package com.zalnolio.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalnolio.smarthome.R;

/**
 * View references for activity_main: the nav host, the bottom navigation, the device multi-select
 * bar and the splash ad container (id adsFl).
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsFrameLayout;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final RelativeLayout rlBottomOperate;

  @NonNull
  public final TextView tvDeviceOperateDelete;

  @NonNull
  public final TextView tvDeviceOperateMove;

  @NonNull
  public final TextView tvDeviceOperateRename;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adsFrameLayout, @NonNull BottomNavigationView bottomNav,
      @NonNull FragmentContainerView navHostFragment, @NonNull RelativeLayout rlBottomOperate,
      @NonNull TextView tvDeviceOperateDelete, @NonNull TextView tvDeviceOperateMove,
      @NonNull TextView tvDeviceOperateRename) {
    this.rootView = rootView;
    this.adsFrameLayout = adsFrameLayout;
    this.bottomNav = bottomNav;
    this.navHostFragment = navHostFragment;
    this.rlBottomOperate = rlBottomOperate;
    this.tvDeviceOperateDelete = tvDeviceOperateDelete;
    this.tvDeviceOperateMove = tvDeviceOperateMove;
    this.tvDeviceOperateRename = tvDeviceOperateRename;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root ignores the layout params from its XML and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root view rather than the
    // parent, and bind needs that root. The root is then added to parent by hand when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves the failing id in it for
    // the message below.
    missingId: {
      id = R.id.adsFl;
      FrameLayout adsFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsFrameLayout == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.rl_bottom_operate;
      RelativeLayout rlBottomOperate = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomOperate == null) {
        break missingId;
      }

      id = R.id.tv_device_operate_delete;
      TextView tvDeviceOperateDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOperateDelete == null) {
        break missingId;
      }

      id = R.id.tv_device_operate_move;
      TextView tvDeviceOperateMove = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOperateMove == null) {
        break missingId;
      }

      id = R.id.tv_device_operate_rename;
      TextView tvDeviceOperateRename = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceOperateRename == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another view class throws
      // ClassCastException instead of the missing-id error.
      return new ActivityMainBinding((ConstraintLayout) rootView, adsFrameLayout, bottomNav,
          navHostFragment, rlBottomOperate, tvDeviceOperateDelete, tvDeviceOperateMove,
          tvDeviceOperateRename);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view's id entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
