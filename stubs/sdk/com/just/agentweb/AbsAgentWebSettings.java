// Stand-in for AgentWeb (com.just.agentweb, Justson/AgentWeb): the Central coordinates
// io.github.justson:agentweb-core resolve to nothing here. Only the members the app calls, written
// from the calls: a WebView in the given parent with a progress indicator, an error view, a JS bridge
// and lifecycle forwarding.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Settings applied to the WebView before the first page: JavaScript and DOM storage on. */
public abstract class AbsAgentWebSettings implements IAgentWebSettings<WebSettings> {
  private WebSettings webSettings;

  protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

  @Override
  public IAgentWebSettings toSetting(WebView webView) {
    webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    return this;
  }

  @Override
  public WebSettings getWebSettings() {
    return webSettings;
  }
}
