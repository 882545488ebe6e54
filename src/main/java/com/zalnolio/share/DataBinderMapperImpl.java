/*
 * Maps the share module's data-binding layouts to their binding classes, and tag strings back to
 * layout ids. A layout resource id first goes through INTERNAL_LAYOUT_ID_LOOKUP to get a local
 * number from 1 to 14. That number picks a switch case in getDataBinder, which checks the root
 * view's tag against the expected "layout/<name>_0" string before it builds the binding.
 * getLayoutId goes the other way, from tag string to resource id, through InnerLayoutIdLookup. The
 * constants, both lookup tables and the switch all list the same fourteen layouts and must be
 * edited together, while collectDependencies lists the mappers from seven other packages.
 */
package com.zalnolio.share;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.share.databinding.FragmentBatchDeleteInvitationBindingImpl;
import com.zalnolio.share.databinding.FragmentBatchShareDeviceBindingImpl;
import com.zalnolio.share.databinding.FragmentInvitationHistoryRecordBindingImpl;
import com.zalnolio.share.databinding.FragmentMineShareDevicesBindingImpl;
import com.zalnolio.share.databinding.FragmentPhoneInvitationBindingImpl;
import com.zalnolio.share.databinding.FragmentShareDeviceDetailBindingImpl;
import com.zalnolio.share.databinding.FragmentShareFromFriendBindingImpl;
import com.zalnolio.share.databinding.FragmentShareHomeBindingImpl;
import com.zalnolio.share.databinding.FragmentShareOperateBindingImpl;
import com.zalnolio.share.databinding.ItemInvitationHistoryRecordBindingImpl;
import com.zalnolio.share.databinding.ItemMineShareDeviceListBindingImpl;
import com.zalnolio.share.databinding.ItemRecentContactsListBindingImpl;
import com.zalnolio.share.databinding.ItemShareDeviceFromFriendHeaderBindingImpl;
import com.zalnolio.share.databinding.ItemShareDeviceFromFriendListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static and filled in static initializers, so instances hold nothing of their own
 * and any number of them behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1, never 0, because SparseIntArray.get returns 0 for a missing key
     * and getDataBinder treats that 0 as "not one of this mapper's layouts".
     */
    private static final int LAYOUT_FRAGMENTBATCHDELETEINVITATION = 1;

    private static final int LAYOUT_FRAGMENTBATCHSHAREDEVICE = 2;

    private static final int LAYOUT_FRAGMENTINVITATIONHISTORYRECORD = 3;

    private static final int LAYOUT_FRAGMENTMINESHAREDEVICES = 4;

    private static final int LAYOUT_FRAGMENTPHONEINVITATION = 5;

    private static final int LAYOUT_FRAGMENTSHAREDEVICEDETAIL = 6;

    private static final int LAYOUT_FRAGMENTSHAREFROMFRIEND = 7;

    private static final int LAYOUT_FRAGMENTSHAREHOME = 8;

    private static final int LAYOUT_FRAGMENTSHAREOPERATE = 9;

    private static final int LAYOUT_ITEMINVITATIONHISTORYRECORD = 10;

    private static final int LAYOUT_ITEMMINESHAREDEVICELIST = 11;

    private static final int LAYOUT_ITEMRECENTCONTACTSLIST = 12;

    private static final int LAYOUT_ITEMSHAREDEVICEFROMFRIENDHEADER = 13;

    private static final int LAYOUT_ITEMSHAREDEVICEFROMFRIENDLIST = 14;

    /**
     * Keyed by layout resource id and valued by the local numbers above; the capacity of 14
     * matches the entry count. It is public and mutable, so any put into it changes which layouts
     * getDataBinder recognises.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        // Runs once when the class initialises, so the table is full before any getDataBinder call
        // can read it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_batch_delete_invitation, LAYOUT_FRAGMENTBATCHDELETEINVITATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_batch_share_device, LAYOUT_FRAGMENTBATCHSHAREDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invitation_history_record, LAYOUT_FRAGMENTINVITATIONHISTORYRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine_share_devices, LAYOUT_FRAGMENTMINESHAREDEVICES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_invitation, LAYOUT_FRAGMENTPHONEINVITATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_device_detail, LAYOUT_FRAGMENTSHAREDEVICEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_from_friend, LAYOUT_FRAGMENTSHAREFROMFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_home, LAYOUT_FRAGMENTSHAREHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_operate, LAYOUT_FRAGMENTSHAREOPERATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invitation_history_record, LAYOUT_ITEMINVITATIONHISTORYRECORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_share_device_list, LAYOUT_ITEMMINESHAREDEVICELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_contacts_list, LAYOUT_ITEMRECENTCONTACTSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_device_from_friend_header, LAYOUT_ITEMSHAREDEVICEFROMFRIENDHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_device_from_friend_list, LAYOUT_ITEMSHAREDEVICEFROMFRIENDLIST);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id that is not in the table comes back as 0, skips the tag checks entirely and
        // reaches the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A recognised layout whose root has no tag is an error and throws, unlike an
            // unrecognised layout, which simply yields null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag, the layout name with the suffix _0, and any other
            // tag throws IllegalArgumentException naming the tag it received. For instance,
            // R.layout.fragment_share_operate maps to 9, so a root tagged
            // "layout/fragment_share_operate_0" gets a FragmentShareOperateBindingImpl, while a
            // root tagged "layout/fragment_share_home_0" under that same layout id throws.
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTBATCHDELETEINVITATION: {
                    // Calling equals on the literal compares by string value, so a tag object of
                    // another type never matches and falls through to the throw.
                    if ("layout/fragment_batch_delete_invitation_0".equals(tag)) {
                        return new FragmentBatchDeleteInvitationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_batch_delete_invitation is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBATCHSHAREDEVICE: {
                    if ("layout/fragment_batch_share_device_0".equals(tag)) {
                        return new FragmentBatchShareDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_batch_share_device is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINVITATIONHISTORYRECORD: {
                    if ("layout/fragment_invitation_history_record_0".equals(tag)) {
                        return new FragmentInvitationHistoryRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_invitation_history_record is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMINESHAREDEVICES: {
                    if ("layout/fragment_mine_share_devices_0".equals(tag)) {
                        return new FragmentMineShareDevicesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine_share_devices is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPHONEINVITATION: {
                    if ("layout/fragment_phone_invitation_0".equals(tag)) {
                        return new FragmentPhoneInvitationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_phone_invitation is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSHAREDEVICEDETAIL: {
                    if ("layout/fragment_share_device_detail_0".equals(tag)) {
                        return new FragmentShareDeviceDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_share_device_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSHAREFROMFRIEND: {
                    if ("layout/fragment_share_from_friend_0".equals(tag)) {
                        return new FragmentShareFromFriendBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_share_from_friend is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSHAREHOME: {
                    // Example: a view tagged "layout/fragment_share_home_0" under
                    // R.layout.fragment_share_home yields a FragmentShareHomeBindingImpl.
                    if ("layout/fragment_share_home_0".equals(tag)) {
                        return new FragmentShareHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_share_home is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSHAREOPERATE: {
                    if ("layout/fragment_share_operate_0".equals(tag)) {
                        return new FragmentShareOperateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_share_operate is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMINVITATIONHISTORYRECORD: {
                    if ("layout/item_invitation_history_record_0".equals(tag)) {
                        return new ItemInvitationHistoryRecordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_invitation_history_record is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMINESHAREDEVICELIST: {
                    if ("layout/item_mine_share_device_list_0".equals(tag)) {
                        return new ItemMineShareDeviceListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_mine_share_device_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMRECENTCONTACTSLIST: {
                    if ("layout/item_recent_contacts_list_0".equals(tag)) {
                        return new ItemRecentContactsListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_recent_contacts_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSHAREDEVICEFROMFRIENDHEADER: {
                    if ("layout/item_share_device_from_friend_header_0".equals(tag)) {
                        return new ItemShareDeviceFromFriendHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_share_device_from_friend_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSHAREDEVICEFROMFRIENDLIST: {
                    if ("layout/item_share_device_from_friend_list_0".equals(tag)) {
                        return new ItemShareDeviceFromFriendListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_share_device_from_friend_list is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id has no local number, since every matched case either
        // returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array yields null before any lookup, which guarantees that views[0]
        // exists below.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a recognised layout, only the first view's tag is checked, and only for null. No
        // binding is built from several root views here, so every path that does not throw returns
        // null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This is the reverse of getDataBinder's tag check: "layout/item_recent_contacts_list_0"
        // yields R.layout.item_recent_contacts_list. A null tag, or any tag not in the table such
        // as "layout/item_recent_contacts_list_1", yields 0.
        if (tag == null) {
            return 0;
        }
        // The lookup result is kept as an Integer and checked before unboxing, because unboxing
        // the null returned for an unknown tag would throw NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an absent key, so only id 0 gives a name, "_all", and
        // every other id yields null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 7 equals the number of mappers added below. Each call creates a fresh instance
        // of every mapper and returns them in the order listed.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zalnolio.attach.DataBinderMapperImpl());
        result.add(new com.zalnolio.base.DataBinderMapperImpl());
        result.add(new com.zalnolio.res.DataBinderMapperImpl());
        result.add(new com.zalnolio.rv.DataBinderMapperImpl());
        result.add(new com.zalnolio.str.DataBinderMapperImpl());
        result.add(new com.zalnolio.ui.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the only BR id name this mapper knows. Its static table is built the first time the
     * nested class is used, not when the outer class loads.
     */
    public abstract static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Keys are the same tag strings the switch in getDataBinder compares against, and values are
     * the same layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. Adding a layout means adding
     * it here, to that table, to a local constant and to a switch case, or the two lookup
     * directions will disagree.
     */
    public abstract static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

        static {
            sKeys.put("layout/fragment_batch_delete_invitation_0", R.layout.fragment_batch_delete_invitation);
            sKeys.put("layout/fragment_batch_share_device_0", R.layout.fragment_batch_share_device);
            sKeys.put("layout/fragment_invitation_history_record_0", R.layout.fragment_invitation_history_record);
            sKeys.put("layout/fragment_mine_share_devices_0", R.layout.fragment_mine_share_devices);
            sKeys.put("layout/fragment_phone_invitation_0", R.layout.fragment_phone_invitation);
            sKeys.put("layout/fragment_share_device_detail_0", R.layout.fragment_share_device_detail);
            sKeys.put("layout/fragment_share_from_friend_0", R.layout.fragment_share_from_friend);
            sKeys.put("layout/fragment_share_home_0", R.layout.fragment_share_home);
            sKeys.put("layout/fragment_share_operate_0", R.layout.fragment_share_operate);
            sKeys.put("layout/item_invitation_history_record_0", R.layout.item_invitation_history_record);
            sKeys.put("layout/item_mine_share_device_list_0", R.layout.item_mine_share_device_list);
            sKeys.put("layout/item_recent_contacts_list_0", R.layout.item_recent_contacts_list);
            sKeys.put("layout/item_share_device_from_friend_header_0", R.layout.item_share_device_from_friend_header);
            sKeys.put("layout/item_share_device_from_friend_list_0", R.layout.item_share_device_from_friend_list);
        }
    }
}
