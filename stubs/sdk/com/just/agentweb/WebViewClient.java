// Stand-in for AgentWeb (com.just.agentweb, Justson/AgentWeb): the Central coordinates
// io.github.justson:agentweb-core resolve to nothing here. Only the members the app calls, written
// from the calls: a WebView in the given parent with a progress indicator, an error view, a JS bridge
// and lifecycle forwarding.
package com.just.agentweb;

/** The page client the app hands to the builder. */
public class WebViewClient extends android.webkit.WebViewClient {
}
