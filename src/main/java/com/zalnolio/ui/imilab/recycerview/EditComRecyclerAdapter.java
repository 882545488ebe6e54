/*
 * Adds multi-select editing on top of ComRecyclerAdapter. selectMap holds a Boolean selected flag
 * for each item key, and convert keeps each row's compound button in step with that flag. Changes
 * to the selection report the new count through quantityChangeListener. Only items already present
 * as keys can be selected, so the map must be filled before use. setSelectMode switches the mode
 * and clears every selection when leaving it.
 */
package com.zalnolio.ui.imilab.recycerview;

import android.util.Log;
import android.widget.CompoundButton;

import com.zalnolio.attach.view.edit.IEditActionListener;
import com.zalnolio.attach.view.edit.IQuantityChangeListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import edit.EditableAdapter;

public abstract class  EditComRecyclerAdapter<V> extends ComRecyclerAdapter<V> implements IEditActionListener<V>, EditableAdapter {

    /**
     * Keys are the list items and values are Boolean flags; it is never created here, and
     * selectToggle, isSelected, isAllSelect and getSelectItems read it without a null check.
     */
    public Map selectMap;
    /**
     *  判断是不是处于编辑模式下
     */
    public boolean isMultiSelectMode;
    public IQuantityChangeListener quantityChangeListener;


    protected EditComRecyclerAdapter() {
        // Starts with null context and list; the subclass must assign context before rows are
        // inflated and supply data, for example through refurbishData.
        super(null, null);
    }

    /**
     * 切换被选数据的选中状态
     */
    @Override
    public  void selectToggle(final V v, int position) {
        // An item missing from selectMap is ignored, so toggling never adds new keys.
        if (v ==null || selectMap.size() == 0) return;
        Boolean selected = (Boolean) selectMap.get(v);
        if (selected == null) return;
        selectMap.put(v, !selected);
        notifyItemChanged(list.indexOf(v));
        notifyQuantityChanged(getSelectCount());
    }


    /**
     * 根据data刷新转态
     */
    @Override
    public void selectToggle(final V v, int position, boolean selected) {
        if (v ==null || selectMap.size() == 0) return;
        Boolean isSelected= (Boolean) selectMap.get(v);
        if(isSelected==null){
            return;
        }
        // Unlike the two-argument form, this sets the given state instead of flipping it.
        selectMap.put(v, selected);
        notifyItemChanged(list.indexOf(v));
        notifyQuantityChanged(getSelectCount());
    }

    /**
     * 绑定checkBox
     */
    @Override
    public void convert(BaseRecyclerHolder helper, final V item, final int position, boolean isScolling) {
        CompoundButton cb = getCheckBox(position, helper);
        Log.d("TAG", "convert: "+cb+" isSelected(position) "+isSelected(item));
        if (cb == null) return;
        cb.setChecked(isSelected(item));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes not made by a touch, such as the setChecked call during binding,
                // which would otherwise reach a listener left over from the row's previous item.
                if (!buttonView.isPressed()) return;
                selectToggle(item, position, isChecked);
                updateSelectCount(EditComRecyclerAdapter.this,getSelectCount());
            }
        });
    }

    public static  void updateSelectCount(EditComRecyclerAdapter adapter,int count){
        adapter.notifyQuantityChanged(count);
    }

    /**
     * Only existing keys are updated and no notice is sent; callers send the notices themselves.
     */
    public final void setAllSelected(boolean isAllSelected) {
        if (selectMap == null) return;
        Set set = selectMap.keySet();

        for (Object o : set) {
            selectMap.put(o, isAllSelected);
        }
    }


    public final void notifyQuantityChanged(int constSelectCount) {
        if (quantityChangeListener != null) {
            quantityChangeListener.onQuantityChange(constSelectCount);
        }
    }

    @Override
    public int getSelectCount() {
        // Counts true values: {a=true, b=false, c=true} gives 2.
        int count = 0;
        if (selectMap != null) {
            Set keys = selectMap.keySet();
            for (Object key : keys) {
                Boolean selected = (Boolean) selectMap.get(key);
                if (selected != null && selected) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public ArrayList getSelectItems() {
        // Results follow list order, not map order, and leave out null items and items that are
        // selected in the map but absent from the list.
        ArrayList selects = new ArrayList();
        int i = 0;
        // The loop checks every item in the list against selectMap.
        while (i < list.size()) {
            V v = list.get(i);
            if (v != null) {
                Boolean selected = (Boolean) selectMap.get(v);
                if (selected != null && selected) {
                    selects.add(list.get(i));
                }
            }
            i++;
        }
        return selects;
    }


    /**
     * 是否全选
     */
    @Override
    public boolean isAllSelect() {
        // An empty map gives false; otherwise the result is true unless some flag is false, so
        // {a=true, b=false} gives false.
        boolean isAllSelect = selectMap.size() != 0 ? true : false;
        Set<Map.Entry<V, Boolean>> all = selectMap.entrySet();
        for (Map.Entry<V, Boolean> entry : all) {
            if (!entry.getValue()) {
                isAllSelect = false;
            }
        }
        return isAllSelect;
    }

    @Override
    public boolean isSelectMode() {
        Log.d("TAG", "isSelectMode:  mIsMultiSelectMode "+isMultiSelectMode);
        return isMultiSelectMode;
    }

    @Override
    public boolean isSelected(V entity) {
        // Null items, an empty map and unknown items all read as not selected.
        if (entity == null || selectMap.size() == 0) return false;
        Boolean selected = (Boolean) selectMap.get(entity);
        if (selected == null) {
            return false;
        } else {
            return selected;
        }
    }

    @Override
    public void resetSelectState(boolean isSelect) {
        // Updates the count but not the rows, unlike selectAll and unSelectAll, so visible
        // checkboxes change only when their rows are rebound.
        setAllSelected(isSelect);
        notifyQuantityChanged(getSelectCount());
    }

    @Override
    public void selectAll() {
        setAllSelected(true);
        Log.d("TAG", "selectAll:  selectAll "+selectMap);
        this.notifyDataSetChanged();
        notifyQuantityChanged(getSelectCount());
    }

    @Override
    public void setSelectMode(boolean isMultiSelectMode) {
        Log.d("TAG", "setSelectMode:notifyEdieMode "+isMultiSelectMode);
        // Nothing happens when the mode is unchanged; leaving the mode clears every selection
        // before the rows are redrawn.
        if (this.isMultiSelectMode != isMultiSelectMode) {
            if (!isMultiSelectMode) {
                unSelectAll();
            }
            this.isMultiSelectMode = isMultiSelectMode;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void unSelectAll() {
        setAllSelected(false);
        this.notifyDataSetChanged();
        notifyQuantityChanged(getSelectCount());
    }

}
