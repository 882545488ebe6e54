package com.zalnolio.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.home.R;
import com.zalnolio.ui.widget.ClearEditTextView;
import com.zalnolio.ui.widget.LabelsView;

/**
 * <p>
 * Base class for layout fragment_add_room.
 * </p>
 *
 * @see DataBindingUtil
 */
public abstract class FragmentAddRoomBinding extends ViewDataBinding {

    /**
     * All four view fields are assigned once in the constructor and never change afterwards.
     */
    @NonNull
    public final ClearEditTextView etContent;
    @NonNull
    public final LabelsView labelsView;

    @NonNull
    public final AppCompatTextView tvRecommend;
    @NonNull
    public final AppCompatTextView tvRoomNameTips;

    /**
     * <p>Called from implementers of this class as they are being constructed.</p>
     *
     * @param bindingComponent The binding component to be used to construct this class.
     * @param root             The root view of the layout.
     * @param localFieldCount  The number of fields used by this layout.
     */
    public FragmentAddRoomBinding(Object bindingComponent, View root, int localFieldCount, @NonNull ClearEditTextView etContent,
            @NonNull LabelsView labelsView, @NonNull AppCompatTextView tvRecommend, @NonNull AppCompatTextView tvRoomNameTips) {
        // The superclass must be constructed before the view fields are set. The implementation
        // passes zero observed fields.
        super(bindingComponent, root, localFieldCount);
        this.etContent = etContent;
        this.labelsView = labelsView;
        this.tvRecommend = tvRecommend;
        this.tvRoomNameTips = tvRoomNameTips;
    }

    /**
     * <p>
     * This binds a View hierarchy
     * using a DataBindingComponent for the expressions used by this layout's children.
     * </p>
     *
     * @param root             The root view of the layout.
     * @param bindingComponent The binding component to be used to construct this class.
     * @return an instance of the FragmentAddRoomBinding.
     */
    @NonNull
    public static FragmentAddRoomBinding bindWithComponent(@NonNull View root, Object bindingComponent) {
        // The cast holds only when the root was inflated from fragment_add_room. Any other layout
        // fails here.
        return (FragmentAddRoomBinding) bind(bindingComponent, root, R.layout.fragment_add_room);
    }

    /**
     * <p>
     * This binds a View hierarchy using the default DataBindingComponent.
     * </p>
     *
     * @param root The root view of the layout.
     * @return an instance of the FragmentAddRoomBinding.
     */
    @NonNull
    public static FragmentAddRoomBinding bind(@NonNull View root) {
        // This delegates with DataBindingUtil's current default component, so the bound result
        // depends on that shared setting.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

}
