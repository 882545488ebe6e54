/*
 * Widget that supplies a UGScrollView as its view: g() builds it through createScrollView, which
 * passes this widget to the scroll view's a method. b() returns a new ScrollWidgetHolder on each
 * call.
 */
package scroll.widget;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.bytedance.adsdk.ugeno.widget.scroll.UGScrollView;

import factory.ScrollWidgetFactory;

public class ScrollWidget extends com.bytedance.adsdk.ugeno.g.a_2 {

    public ScrollWidget(Context context) {
        super(context);
    }

    @Override
    public com.bytedance.adsdk.ugeno.g.a_2.a_3 b() {
        return new ScrollWidgetFactory.ScrollWidgetHolder();
    }

    @Override
    public View g() {
        return createScrollView();
    }

    public ScrollView createScrollView() {
        UGScrollView scrollView = new UGScrollView(c_4);
        scrollView.a(this);
        return scrollView;
    }
}
