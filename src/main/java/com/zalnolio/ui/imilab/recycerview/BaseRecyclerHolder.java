/*
 * Row holder that caches child views by id and forwards activation and deactivation to an optional
 * ListItem delegate, so the holder itself can stand in wherever a ListItem is expected.
 */
package com.zalnolio.ui.imilab.recycerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnolio.ui.imilab.items.ListItem;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder implements ListItem {
    public Context context;
    @SuppressWarnings("all")
    public SparseArray views;
    public ListItem listItem;
    public BaseRecyclerHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.views = new SparseArray(8);
    }

    public static BaseRecyclerHolder create(Context context, View view) {
        return new BaseRecyclerHolder(context, view);
    }


    public View findView(int viewId) {
        // A miss stores whatever findViewById returns; when that is null, the next call searches
        // again, because a null entry looks the same as no entry.
        View itemView = (View)this.views.get(viewId);
        if (itemView == null) {
            itemView = this.itemView.findViewById(viewId);
            this.views.put(viewId, itemView);
        }

        return itemView;
    }

    public final void callDeactivate(View view, int position) {
        // With no delegate set, deactivate and setActive do nothing.
        if (this.listItem != null) {
            this.listItem.deactivate(view, position);
        }
    }

    public final void callSetActive(View view, int position) {
        if (this.listItem != null) {
            this.listItem.setActive(view, position);
        }
    }

    @Override
    public void deactivate(View view, int position) {
        this.callDeactivate(view, position);
    }

    public void setListItem(ListItem listItem) {
        this.listItem = listItem;
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is not found; returns this so calls can be chained.
     */
    public BaseRecyclerHolder setText(int id, String text) {
        ((TextView)this.findView(id)).setText(text);
        return this;
    }

    @Override
    public void setActive(View view, int position) {
        this.callSetActive(view, position);
    }
}
