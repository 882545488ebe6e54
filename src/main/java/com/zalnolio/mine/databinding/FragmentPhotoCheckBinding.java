/*
 * Abstract binding for the photo check layout, holding an image view and a VideoView that the
 * constructor sets once. The bind overloads wrap an inflated view by casting what the data binding
 * library returns for this layout id.
 */
package com.zalnolio.mine.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.mine.R;

public abstract class FragmentPhotoCheckBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final VideoView videoView;

  /**
   * The order ivPhoto then videoView must match what the implementing class passes.
   */
  public FragmentPhotoCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivPhoto, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.videoView = videoView;
  }

  public static FragmentPhotoCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from fragment_photo_check, since the library
   * picks the binding class from that layout id.
   */
  public static FragmentPhotoCheckBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPhotoCheckBinding)bind(component, view, R.layout.fragment_photo_check);
  }
}
