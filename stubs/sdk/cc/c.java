// Stand-in for the page-state loader's service (LoadSir's LoadService, shipped obfuscated as cc.c; not served
// by Maven Central). Written from its callers (AKReactActivity): d(page class) shows that state page over the
// wrapped view, e() removes the state page again so the view itself shows.
package cc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import bc.b_2;

public class c {
    private final View target;
    private final FrameLayout container;
    private final List<b_2> callbacks;
    private final b_2.OnReloadListener reloadListener;
    private b_2 shown;

    c(View target, List<b_2> callbacks, b_2.OnReloadListener reloadListener) {
        this.target = target;
        this.callbacks = callbacks;
        this.reloadListener = reloadListener;
        this.container = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, params);
        }
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the registered state page of class pageClass over the wrapped view. */
    public void d(Class<? extends b_2> pageClass) {
        for (b_2 callback : callbacks) {
            if (callback.getClass() == pageClass) {
                e();
                View view = callback.getRootView(container.getContext(), reloadListener);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                shown = callback;
                callback.onAttach(container.getContext(), view);
                return;
            }
        }
    }

    /** Removes the shown state page; the wrapped view shows. */
    public void e() {
        if (shown != null) {
            container.removeView(shown.getRootView(container.getContext(), reloadListener));
            shown.onDetach();
            shown = null;
        }
    }
}
