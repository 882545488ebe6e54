// Stand-in for AgentWeb (com.just.agentweb, Justson/AgentWeb): the Central coordinates
// io.github.justson:agentweb-core resolve to nothing here. Only the members the app calls, written
// from the calls: a WebView in the given parent with a progress indicator, an error view, a JS bridge
// and lifecycle forwarding.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView put into a parent view: progress goes to the indicator, a failed main-frame load shows
 * the error layout (its retry view reloads), JS objects are registered on the WebView.
 */
public final class AgentWeb {

  private final Activity activity;
  private final FrameLayout frame;
  private final WebView webView;
  private final BaseIndicatorSpec indicator;
  private View errorView;
  private final WebCreator webCreator;
  private final JsInterfaceHolder jsInterfaceHolder;
  private final WebLifeCycle webLifeCycle;

  @SuppressLint("SetJavaScriptEnabled")
  private AgentWeb(CommonBuilder b) {
    activity = b.activity;
    frame = new FrameLayout(activity);
    webView = new WebView(activity);
    frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
    if (b.indicatorView != null) {
      indicator = b.indicatorView;
      frame.addView(b.indicatorView, b.indicatorView.offerLayoutParams());
    } else {
      indicator = null;
    }
    b.parent.addView(frame, b.layoutParams);

    IAgentWebSettings settings = b.settings != null ? b.settings : new AbsAgentWebSettings() {
      @Override protected void bindAgentWebSupport(AgentWeb agentWeb) {}
    };
    if (settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
    settings.toSetting(webView);

    final android.webkit.WebViewClient client =
        b.webViewClient != null ? b.webViewClient : new android.webkit.WebViewClient();
    final int errorLayout = b.errorLayout;
    final int errorClickId = b.errorClickId;
    // Only URL overrides, page start and finish, errors and SSL errors reach the supplied client;
    // its other WebViewClient callbacks are never called here, unlike AgentWeb, which passes them
    // all on.
    webView.setWebViewClient(new android.webkit.WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return client.shouldOverrideUrlLoading(view, request);
      }

      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (indicator != null) indicator.show();
        client.onPageStarted(view, url, favicon);
      }

      @Override public void onPageFinished(WebView view, String url) {
        if (indicator != null) indicator.hide();
        client.onPageFinished(view, url);
      }

      @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) showError(errorLayout, errorClickId);
        client.onReceivedError(view, request, error);
      }

      @Override public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler,
          android.net.http.SslError error) {
        client.onReceivedSslError(view, handler, error);
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) indicator.setProgress(newProgress);
      }
    });
    webCreator = new WebCreator(webView);
    jsInterfaceHolder = new JsInterfaceHolder(webView);
    webLifeCycle = new WebLifeCycle(webView);
  }

  private void showError(int layout, int clickId) {
    // With no error layout set, nothing is shown here, while AgentWeb falls back to its own
    // built-in error page.
    if (layout == 0) return;
    if (errorView == null) {
      errorView = LayoutInflater.from(activity).inflate(layout, frame, false);
      frame.addView(errorView);
      View retry = clickId != 0 ? errorView.findViewById(clickId) : null;
      (retry != null ? retry : errorView).setOnClickListener(v -> {
        errorView.setVisibility(View.GONE);
        webView.reload();
      });
    }
    errorView.setVisibility(View.VISIBLE);
  }

  public static AgentBuilder with(Activity activity) {
    if (activity == null) throw new NullPointerException("activity can not be null");
    return new AgentBuilder(activity);
  }

  public WebCreator getWebCreator() {
    return webCreator;
  }

  public JsInterfaceHolder getJsInterfaceHolder() {
    return jsInterfaceHolder;
  }

  public WebLifeCycle getWebLifeCycle() {
    return webLifeCycle;
  }

  /** Goes back one page in the WebView's history; false when there is none. */
  public boolean back() {
    if (webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }

  public static final class AgentBuilder {
    private final Activity activity;

    AgentBuilder(Activity activity) {
      this.activity = activity;
    }

    public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
      return new IndicatorBuilder(new CommonBuilder(activity, parent, lp));
    }
  }

  public static final class IndicatorBuilder {
    private final CommonBuilder builder;

    IndicatorBuilder(CommonBuilder builder) {
      this.builder = builder;
    }

    /** A plain bar in [color] along the top. */
    public CommonBuilder useDefaultIndicator(final int color) {
      // A flat colour bar with no animation, unlike the library's indicator. It starts 0 wide and
      // 3 dp tall, and its width follows progress: at 50 on a 1080-pixel parent it is 540 wide.
      builder.indicatorView = new BaseIndicatorView(builder.activity) {
        {
          setBackgroundColor(color);
        }

        @Override public void show() {
          setVisibility(VISIBLE);
        }

        @Override public void hide() {
          setVisibility(GONE);
        }

        @Override public void setProgress(int newProgress) {
          ViewGroup.LayoutParams lp = getLayoutParams();
          View parent = (View) getParent();
          if (lp != null && parent != null) {
            lp.width = parent.getWidth() * newProgress / 100;
            setLayoutParams(lp);
          }
        }

        @Override public FrameLayout.LayoutParams offerLayoutParams() {
          return new FrameLayout.LayoutParams(0, (int) (3 * getResources().getDisplayMetrics().density));
        }
      };
      return builder;
    }

    public CommonBuilder setCustomIndicator(BaseIndicatorView indicator) {
      builder.indicatorView = indicator;
      return builder;
    }
  }

  public static final class CommonBuilder {
    final Activity activity;
    final ViewGroup parent;
    final ViewGroup.LayoutParams layoutParams;
    BaseIndicatorView indicatorView;
    android.webkit.WebViewClient webViewClient;
    IAgentWebSettings settings;
    int errorLayout;
    int errorClickId;

    CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams lp) {
      this.activity = activity;
      this.parent = parent;
      this.layoutParams = lp;
    }

    public CommonBuilder setWebViewClient(WebViewClient client) {
      this.webViewClient = client;
      return this;
    }

    public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
      this.errorLayout = layoutRes;
      this.errorClickId = clickViewId;
      return this;
    }

    public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
      this.settings = settings;
      return this;
    }

    public PreAgentWeb createAgentWeb() {
      return new PreAgentWeb(new AgentWeb(this));
    }
  }

  public static final class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
      this.agentWeb = agentWeb;
    }

    /**
     * Does nothing here, since all setup runs in createAgentWeb; in AgentWeb the setup runs on
     * ready, or on go if ready was not called.
     */
    public PreAgentWeb ready() {
      return this;
    }

    public AgentWeb go(String url) {
      if (url != null) agentWeb.webView.loadUrl(url);
      return agentWeb;
    }
  }

  public static final class WebCreator {
    private final WebView webView;

    WebCreator(WebView webView) {
      this.webView = webView;
    }

    public WebView getWebView() {
      return webView;
    }
  }

  public static final class JsInterfaceHolder {
    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
      this.webView = webView;
    }

    @SuppressLint("JavascriptInterface")
    public JsInterfaceHolder addJavaObject(String name, Object object) {
      webView.addJavascriptInterface(object, name);
      return this;
    }
  }

  public static final class WebLifeCycle {
    private final WebView webView;

    WebLifeCycle(WebView webView) {
      this.webView = webView;
    }

    public void onPause() {
      webView.onPause();
    }

    public void onResume() {
      webView.onResume();
    }

    public void onDestroy() {
      webView.stopLoading();
      if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
      webView.destroy();
    }
  }
}
