/*
 * Holds typed references to the views of the fragment_password_login layout and offers static bind
 * helpers that fetch the binding for an already inflated view. The Impl subclass collects the
 * views into an array and hands them to the constructor, which stores each in a final field
 * exactly once. Code then reads views through these fields rather than searching by id.
 */
package com.zalnolio.account.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnolio.account.R;
import com.zalnolio.ui.widget.RegexEditText;

/**
 * Views of fragment_password_login. The page reads them under the short names b to v; the id each one binds is in sViewsWithIds of the Impl.
 */
public abstract class FragmentPasswordLoginBinding extends ViewDataBinding {
  /**
   * Receives slot 10 of the Impl's bindings array, the view keyed by R.id.bt_login. Each later
   * field is likewise filled from the slot the Impl picks; for example v comes from slot 13 and is
   * typed as a plain View.
   */
  @NonNull
  public final AppCompatTextView b;

  @NonNull
  public final AppCompatTextView c;

  @NonNull
  public final AppCompatCheckBox d;

  @NonNull
  public final AppCompatEditText f;

  @NonNull
  public final RegexEditText g;

  @NonNull
  public final AppCompatImageView h;

  @NonNull
  public final AppCompatImageView i;

  @NonNull
  public final AppCompatImageView j;

  @NonNull
  public final AppCompatImageView k;

  @NonNull
  public final LinearLayout m;

  @NonNull
  public final RelativeLayout o;

  @NonNull
  public final AppCompatTextView p;

  @NonNull
  public final AppCompatTextView q;

  @NonNull
  public final AppCompatTextView r;

  @NonNull
  public final AppCompatTextView s;

  @NonNull
  public final AppCompatTextView u;

  @NonNull
  public final View v;

  /**
   * Views are matched to fields by parameter position, so this list and the Impl's argument list
   * must change together.
   */
  public FragmentPasswordLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView b, AppCompatTextView c, AppCompatCheckBox d, AppCompatEditText f, RegexEditText g, AppCompatImageView h, AppCompatImageView i, AppCompatImageView j, AppCompatImageView k, LinearLayout m, RelativeLayout o, AppCompatTextView p, AppCompatTextView q, AppCompatTextView r, AppCompatTextView s, AppCompatTextView u, View v) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
    this.c = c;
    this.d = d;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.m = m;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.u = u;
    this.v = v;
  }

  /**
   * Uses the default component set through DataBindingUtil, then delegates to the two-argument
   * bind.
   */
  public static FragmentPasswordLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding for view under R.layout.fragment_password_login; the cast requires that
   * binding to be of this type.
   */
  public static FragmentPasswordLoginBinding bind(@NonNull View view, Object component) {
    return (FragmentPasswordLoginBinding)bind(component, view, R.layout.fragment_password_login);
  }
}
