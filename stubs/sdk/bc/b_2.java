// Stand-in for the page-state loader's callback base class (LoadSir's Callback, shipped obfuscated as bc.b_2;
// LoadSir is not served by Maven Central). Written from its callers (FrameLoadingPlugin, cc.c): a state page
// is a layout (onCreateView) inflated once; onAttach/onDetach when it is shown/hidden; a click asks to reload.
package bc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class b_2 {

    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;

    protected abstract int onCreateView();

    /** The state page's view, inflated on first use; a click on it calls the reload listener. */
    public View getRootView(Context context, OnReloadListener reloadListener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
            onViewCreate(context, rootView);
            if (reloadListener != null) {
                rootView.setOnClickListener(reloadListener::onReload);
            }
        }
        return rootView;
    }

    public void onViewCreate(Context context, View view) {
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }
}
