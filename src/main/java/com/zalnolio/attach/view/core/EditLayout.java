/*
 * A FrameLayout that hosts view wrappers. attachView puts a wrapper's root view on top and lets
 * the wrapper show itself and react to being attached. setFixationView installs a FixationView
 * through the same path and gives it the shared items list.
 */
package com.zalnolio.attach.view.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import trace.AttachView;
import trace.FixationView;

public class EditLayout extends FrameLayout {

  /**
   * getClass returns the runtime class, so a subclass instance records the subclass's name.
   */
  public final String className = getClass().getSimpleName();

  public final List items = new ArrayList<>();
  public FixationView fixationView;
  public Context context;

  public EditLayout(@NonNull Context context) {
    super(context);
    this.context = context;
  }

  public final void attachView(AttachView attachView) {
    final View rootView = attachView.getRootView();
    // Removing first moves an existing child to the end of the child order, where it is drawn
    // last, instead of adding it twice, which addView would reject.
    this.removeView(rootView);
    this.addView(rootView);

    attachView.showWithCallback(attachView.getSuccessVisible());

    attachView.onAttach(this.context, rootView);
  }

  public ViewGroup.LayoutParams getFixationViewLayoutParams() {
    return null;
  }

  public void setFixationView(FixationView fixationView) {
    this.fixationView = fixationView;

    fixationView.setRootClickListener(this.context, null);

    final View root = fixationView.getRootView();
    if (root == null) {
      return;
    }
    this.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    fixationView.onItems(this.items);
    attachView(fixationView);
  }
}
