// Stand-in for AgentWeb (com.just.agentweb, Justson/AgentWeb): the Central coordinates
// io.github.justson:agentweb-core resolve to nothing here. Only the members the app calls, written
// from the calls: a WebView in the given parent with a progress indicator, an error view, a JS bridge
// and lifecycle forwarding.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A progress indicator laid over the top of the web page. */
public class BaseIndicatorView extends FrameLayout
    implements BaseIndicatorSpec, LayoutParamsOffer<FrameLayout.LayoutParams> {

  public BaseIndicatorView(Context context) {
    this(context, null);
  }

  public BaseIndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public void show() {}

  @Override public void hide() {}

  @Override public void reset() {}

  @Override public void setProgress(int newProgress) {}

  @Override
  public FrameLayout.LayoutParams offerLayoutParams() {
    return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }
}
