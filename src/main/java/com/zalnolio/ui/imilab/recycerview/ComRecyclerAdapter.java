/*
 * Base adapter that leaves row layout and row filling to subclasses. onCreateViewHolder inflates
 * getItemLayoutID(viewType) into a BaseRecyclerHolder. onBindViewHolder attaches click and
 * long-click listeners to the row, or to a child chosen by getItemClickID, before calling convert.
 * Data lives in a synchronized view of the caller's list, which refurbishData replaces and delete
 * and insert edit while sending matching change notices. A long click starts a drag only after
 * both setItemTouchHelper and setItemTouchHelperEnable(true).
 */
package com.zalnolio.ui.imilab.recycerview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.common.utils.AKCheckUtils;

import java.util.Collections;
import java.util.List;

public abstract class ComRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder>{
    public List<T> list;
    public RecyclerView recyclerView;
    private boolean isScrolling;
    public ItemTouchHelper mItemTouchHelper;

    private boolean mTouchHelperEnable = false;


    public Context context;
    public ComRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        if(list!=null) {
            // synchronizedList wraps rather than copies, so edits made through the caller's
            // original list bypass both the lock and the change notices; a null list leaves list
            // null and getItemCount at 0.
            this.list = Collections.synchronizedList(list);
        }
    }

    public boolean isDataEmpty(){
        return AKCheckUtils.isEmpty(list);
    }

    public final void handleItemClick(final BaseRecyclerHolder holder,  final int position, View view) {
        itemClick(holder, view, position);
    }

    public void refurbishData(List<T> list){
        // A null argument keeps the current data and sends no notice.
        if(list!=null) {
            this.list = Collections.synchronizedList(list);
            notifyDataSetChanged();
        }
    }


    public final boolean handleItemLongClick(BaseRecyclerHolder holder,  int position, View view) {
        if (mTouchHelperEnable) {
            if (mItemTouchHelper != null) {
                mItemTouchHelper.startDrag(holder);
            }
        }
        // Returning false reports the long click as not consumed.
        return false;
    }

    /**
     * 0 attaches listeners to the whole row, a positive value names a child view id, and any
     * negative value attaches none.
     */
    public int getItemClickID(int position) {
        return 0;
    }

    public void itemClick(BaseRecyclerHolder holder, View view, int position){

    }

    public OnItemClickListener getItemClickListener() {
        return null;
    }


    public OnItemLongClickListener getOnItemLongClickListener() {
        return null;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void delete( int position) {
        this.list.remove(position);
        notifyItemRemoved(position);
        // Rebinding the tail refreshes the positions captured by the click lambdas: with 5 items,
        // deleting at 2 leaves 4, so positions 2 and 3 are rebound.
        notifyItemRangeChanged(position, this.list.size() - position);
    }

    public void insert(T t, int position) {
        this.list.add(position, t);
        notifyItemInserted(position);
        // With 5 items, inserting at 1 gives 6, so positions 1 through 5 are rebound with their
        // new indexes.
        notifyItemRangeChanged(position, this.list.size() - position);
    }


    @Override
    public void onBindViewHolder(@NonNull final  BaseRecyclerHolder holder,  final int position) {
        if (getItemClickID(position) >= 0) {
            View listener = holder.itemView; //整一项
            // getItemClickID is called up to three times per bind, so it must return the same
            // value each time for a given position.
            if (getItemClickID(position) != 0) {
                listener = holder.findView(getItemClickID(position));
            }

            //set click listener
            // The lambdas capture position at bind time, so stale positions persist until the row
            // is rebound.
            listener.setOnClickListener(v -> handleItemClick(holder, position, v));
            //set longClick listener
            listener.setOnLongClickListener(v -> handleItemLongClick(holder, position, v));
        }
        convert(holder, list.get(position), position, isScrolling);
    }

    public abstract void convert(BaseRecyclerHolder viewHolder, T item, final  int position, boolean isScrolling);

    public abstract int getItemLayoutID(int viewType);

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View mRootView = LayoutInflater.from(context).inflate(getItemLayoutID(viewType), parent, false);
        Log.i("mRootView", "onCreateViewHolder: mRootView "+  mRootView);
        return BaseRecyclerHolder.create(context, mRootView);
    }

    @Override
    public void onViewRecycled(@NonNull BaseRecyclerHolder holder) {
        super.onViewRecycled(holder);
        Log.d("onViewRecycled", "onViewRecycled: "+  holder.toString());
    }

    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
    }


    public interface OnItemClickListener {
    }

    public interface OnItemLongClickListener {
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept only while attached; onDetachedFromRecyclerView sets it back to null.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public void setItemTouchHelper(ItemTouchHelper helper) {
        mItemTouchHelper = helper;
    }

    public void setItemTouchHelperEnable(boolean enable) {
        mTouchHelperEnable = enable;
    }


}
