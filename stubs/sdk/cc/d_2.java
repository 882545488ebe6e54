// Stand-in for the page-state loader (LoadSir, shipped obfuscated as cc.d_2 with builder d_2.a_2; not served
// by Maven Central). Written from its callers (AKReactActivity): a builder takes state pages (a), the default
// one (f) and builds (b); a(target, reload) wraps a view in a cc.c that shows the pages over it.
package cc;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import bc.b_2;

public class d_2 {
    final List<b_2> callbacks;
    final Class<? extends b_2> defaultCallback;

    d_2(a_2 builder) {
        this.callbacks = new ArrayList<>(builder.callbacks);
        this.defaultCallback = builder.defaultCallback;
    }

    /** Wraps target; the default state page is shown at once. */
    public c a(View target, b_2.OnReloadListener reloadListener) {
        c service = new c(target, callbacks, reloadListener);
        if (defaultCallback != null) {
            service.d(defaultCallback);
        }
        return service;
    }

    public static class a_2 {
        final List<b_2> callbacks = new ArrayList<>();
        Class<? extends b_2> defaultCallback;

        public a_2 a(b_2 callback) {
            callbacks.add(callback);
            return this;
        }

        public a_2 f(Class<? extends b_2> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public d_2 b() {
            return new d_2(this);
        }
    }
}
