/*
 * Supplies data-binding objects for 21 layouts of this app. A static SparseIntArray turns a layout
 * resource id into a case number from 1 to 21. getDataBinder then checks that the root view's tag
 * is the expected "layout/<name>_0" string before it builds the matching binding class. A second
 * static map turns the same tag strings back into layout ids for getLayoutId. Layout ids outside
 * these tables give null or 0. collectDependencies names the two other mappers. Both tables and
 * the switch must agree on the same 21 layouts and tag strings.
 */
package com.rendara.bubblenotificationq;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.billing.binding.DataBinderMapperImpl;

import com.rendara.bubblenotificationq.databinding.AppHistoryItemBindingImpl;
import com.rendara.bubblenotificationq.databinding.AppInfoItemBinding;
import com.rendara.bubblenotificationq.databinding.AppListFragmentBindingImpl;
import com.rendara.bubblenotificationq.databinding.BackupFragmentBindingImpl;
import com.rendara.bubblenotificationq.databinding.ChannelListItemBindingImpl;
import com.rendara.bubblenotificationq.databinding.ColorSchemeFragmentBindingImpl;
import com.rendara.bubblenotificationq.databinding.ColorSchemeListBindingImpl;
import com.rendara.bubblenotificationq.databinding.ColorSchemeListItemBindingImpl;
import com.rendara.bubblenotificationq.databinding.ColorSchemeNameBindingImpl;
import com.rendara.bubblenotificationq.databinding.DarkModeBinding2;
import com.rendara.bubblenotificationq.databinding.ExpandedBubblesBindingImpl;
import com.rendara.bubblenotificationq.databinding.FragmentAppInfoBindingImpl;
import com.rendara.bubblenotificationq.databinding.FragmentHistoryBindingImpl;
import com.rendara.bubblenotificationq.databinding.FragmentMenuBindingImpl;
import com.rendara.bubblenotificationq.databinding.HistoryItemBinding;
import com.rendara.bubblenotificationq.databinding.ManageAppBinding;
import com.rendara.bubblenotificationq.databinding.ManageAppListItemBindingImpl;
import com.rendara.bubblenotificationq.databinding.NotificationHistoryBindingImpl;
import com.rendara.bubblenotificationq.databinding.PremiumBindingImpl;
import com.rendara.bubblenotificationq.databinding.RecyclerBinding;
import com.rendara.bubblenotificationq.databinding.SchemePagerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: the two lookup tables are static and filled once when the class loads,
 * so every instance behaves the same.
 */
public class AppDataBinderMapper extends DataBinderMapper {
    // Maps layout resource ids to the case numbers used in getDataBinder
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

    static {
        // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder treats anything not above 0 as a layout this mapper does not handle.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_list_item_view, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_scheme_list_item, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_history, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_info, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_list, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backup, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_scheme, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_scheme_list, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_color_scheme_name, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dark_mode, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_noti_info, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_history, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_premium, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scheme_pager, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_app_list_item_view, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_notificaiton_info_item_view, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_app_history_item_view, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_history_item_view, 20);
        // Adding a layout needs three matching edits: a new number here, a case with its tag in
        // the switch of getDataBinder, and the tag in TAG_LAYOUT_IDS.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_notification_view, 21);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns two dependencies. The androidx base adapters mapper is written fully qualified
        // because the imported name DataBinderMapperImpl already refers to the one in
        // app.billing.binding, which is the second entry.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns a binding for a listed layout only when the view carries that layout's root tag;
     * otherwise it throws for listed layouts and returns null for unlisted ones.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Looks up the case number. For example, R.layout.fragment_menu gives 12, while an
        // unlisted layout id gives 0 and goes straight to return null without touching the view.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A listed layout whose view has no tag is an error rather than a fallback, so it
            // throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with one exact string and otherwise throws
            // IllegalArgumentException naming the layout and the received tag, so a matching
            // layout id with a wrong tag never yields null. No default branch is needed because
            // the lookup only holds 1 to 21.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/channel_list_item_view_0".equals(tag)) {
                        return new ChannelListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for channel_list_item_view is invalid. Received: " + tag);
                case 2:
                    if ("layout/color_scheme_list_item_0".equals(tag)) {
                        return new ColorSchemeListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for color_scheme_list_item is invalid. Received: " + tag);
                case 3:
                    if ("layout/fragment_app_history_0".equals(tag)) {
                        // fragment_app_history builds RecyclerBinding, whose name does not follow
                        // the layout name, so find this binding by its layout rather than by its
                        // class name.
                        return new RecyclerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_app_history is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_app_info_0".equals(tag)) {
                        return new FragmentAppInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_app_info is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_app_list_0".equals(tag)) {
                        // fragment_app_list builds AppListFragmentBindingImpl, with the words in a
                        // different order from the layout name; cases 6 and 7 likewise move
                        // Fragment to the end, and cases 8 and 9 drop it.
                        return new AppListFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_app_list is invalid. Received: " + tag);
                case 6:
                    if ("layout/fragment_backup_0".equals(tag)) {
                        return new BackupFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_backup is invalid. Received: " + tag);
                case 7:
                    if ("layout/fragment_color_scheme_0".equals(tag)) {
                        return new ColorSchemeFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_color_scheme is invalid. Received: " + tag);
                case 8:
                    if ("layout/fragment_color_scheme_list_0".equals(tag)) {
                        return new ColorSchemeListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_color_scheme_list is invalid. Received: " + tag);
                case 9:
                    if ("layout/fragment_color_scheme_name_0".equals(tag)) {
                        return new ColorSchemeNameBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_color_scheme_name is invalid. Received: " + tag);
                case 10:
                    if ("layout/fragment_dark_mode_0".equals(tag)) {
                        // fragment_dark_mode is bound by DarkModeBinding2.
                        return new DarkModeBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dark_mode is invalid. Received: " + tag);
                case 11:
                    if ("layout/fragment_history_0".equals(tag)) {
                        return new FragmentHistoryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
                case 12:
                    if ("layout/fragment_menu_0".equals(tag)) {
                        return new FragmentMenuBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
                case 13:
                    if ("layout/fragment_noti_info_0".equals(tag)) {
                        // fragment_noti_info builds ManageAppBinding, and case 18 below builds
                        // AppInfoItemBinding; neither class name mirrors its layout name.
                        return new ManageAppBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_noti_info is invalid. Received: " + tag);
                case 14:
                    if ("layout/fragment_notification_history_0".equals(tag)) {
                        return new NotificationHistoryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification_history is invalid. Received: " + tag);
                case 15:
                    if ("layout/fragment_premium_0".equals(tag)) {
                        return new PremiumBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_premium is invalid. Received: " + tag);
                case 16:
                    if ("layout/fragment_scheme_pager_0".equals(tag)) {
                        return new SchemePagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_scheme_pager is invalid. Received: " + tag);
                case 17:
                    if ("layout/manage_app_list_item_view_0".equals(tag)) {
                        return new ManageAppListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for manage_app_list_item_view is invalid. Received: " + tag);
                case 18:
                    if ("layout/manage_notificaiton_info_item_view_0".equals(tag)) {
                        return new AppInfoItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for manage_notificaiton_info_item_view is invalid. Received: " + tag);
                case 19:
                    if ("layout/notification_app_history_item_view_0".equals(tag)) {
                        return new AppHistoryItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for notification_app_history_item_view is invalid. Received: " + tag);
                case 20:
                    if ("layout/notification_history_item_view_0".equals(tag)) {
                        // notification_history_item_view uses HistoryItemBinding, while case 19
                        // uses AppHistoryItemBindingImpl for the app history item layout.
                        return new HistoryItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for notification_history_item_view is invalid. Received: " + tag);
                case 21:
                    if ("layout/template_notification_view_0".equals(tag)) {
                        // template_notification_view is bound by ExpandedBubblesBindingImpl.
                        return new ExpandedBubblesBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for template_notification_view is invalid. Received: " + tag);
            }
        }
        // Reached only when the lookup gave 0, since every case from 1 to 21 above either returns
        // or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Never returns a binding. It returns null for a null or empty array, an unlisted layout,
        // or a first view that has a tag, and only a listed layout whose first view lacks a tag
        // reaches the throw. The checks run left to right, so views[0] is read only once the array
        // is known to be non-empty.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // For example, R.layout.fragment_menu with an untagged first view ends here, while the
        // same call with any tag on that view returns null.
        throw new RuntimeException("view must have a tag");
    }

    // Root tag of each layout above -> its layout id, for getLayoutId.
    private static final HashMap<String, Integer> TAG_LAYOUT_IDS = new HashMap<>(21);

    static {
        // Each key is the exact string that the matching switch case in getDataBinder accepts; if
        // the two drift apart, getLayoutId and getDataBinder disagree about the same layout.
        TAG_LAYOUT_IDS.put("layout/channel_list_item_view_0", R.layout.channel_list_item_view);
        TAG_LAYOUT_IDS.put("layout/color_scheme_list_item_0", R.layout.color_scheme_list_item);
        TAG_LAYOUT_IDS.put("layout/fragment_app_history_0", R.layout.fragment_app_history);
        TAG_LAYOUT_IDS.put("layout/fragment_app_info_0", R.layout.fragment_app_info);
        TAG_LAYOUT_IDS.put("layout/fragment_app_list_0", R.layout.fragment_app_list);
        TAG_LAYOUT_IDS.put("layout/fragment_backup_0", R.layout.fragment_backup);
        TAG_LAYOUT_IDS.put("layout/fragment_color_scheme_0", R.layout.fragment_color_scheme);
        TAG_LAYOUT_IDS.put("layout/fragment_color_scheme_list_0", R.layout.fragment_color_scheme_list);
        TAG_LAYOUT_IDS.put("layout/fragment_color_scheme_name_0", R.layout.fragment_color_scheme_name);
        TAG_LAYOUT_IDS.put("layout/fragment_dark_mode_0", R.layout.fragment_dark_mode);
        TAG_LAYOUT_IDS.put("layout/fragment_history_0", R.layout.fragment_history);
        TAG_LAYOUT_IDS.put("layout/fragment_menu_0", R.layout.fragment_menu);
        TAG_LAYOUT_IDS.put("layout/fragment_noti_info_0", R.layout.fragment_noti_info);
        TAG_LAYOUT_IDS.put("layout/fragment_notification_history_0", R.layout.fragment_notification_history);
        TAG_LAYOUT_IDS.put("layout/fragment_premium_0", R.layout.fragment_premium);
        TAG_LAYOUT_IDS.put("layout/fragment_scheme_pager_0", R.layout.fragment_scheme_pager);
        TAG_LAYOUT_IDS.put("layout/manage_app_list_item_view_0", R.layout.manage_app_list_item_view);
        TAG_LAYOUT_IDS.put("layout/manage_notificaiton_info_item_view_0", R.layout.manage_notificaiton_info_item_view);
        TAG_LAYOUT_IDS.put("layout/notification_app_history_item_view_0", R.layout.notification_app_history_item_view);
        TAG_LAYOUT_IDS.put("layout/notification_history_item_view_0", R.layout.notification_history_item_view);
        TAG_LAYOUT_IDS.put("layout/template_notification_view_0", R.layout.template_notification_view);
    }

    /**
     * Reverses the tag check in getDataBinder by turning a root tag string into the layout id it
     * belongs to.
     */
    @Override
    public int getLayoutId(String tag) {
        // 0 for a tag of another module's layout.
        Integer layoutId = TAG_LAYOUT_IDS.get(tag);
        // The null check must come before unboxing, since HashMap.get returns null for an unknown
        // tag and unboxing null would throw NullPointerException; for example,
        // "layout/fragment_menu_0" returns R.layout.fragment_menu.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR holds only _all; the bindings' other variable ids are not named in it.
        return localId == BR._all ? "_all" : null;
    }
}
