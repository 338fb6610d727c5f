/*
 * Maps seven layout resource ids of this module to their data binding classes. A static table
 * turns each resource id from LayoutIds into a local number from 1 to 7. getDataBinder switches on
 * that number and builds the matching binding once the view's tag has been checked. LayoutIdMap
 * answers the reverse query from tag to resource id, and collectDependencies names two more
 * mappers that the runtime consults alongside this one.
 */
package pl.jalralin.moje.ui.standard;

import resources.LayoutIds;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.jalralin.moje.ui.standard.databinding.ComponentPzuButtonBindingImpl;
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuButtonSecondaryBindingImpl;
import pl.jalralin.moje.ui.standard.databinding.ComponentStatementCheckboxBindingImpl;
import pl.jalralin.moje.ui.standard.databinding.DialogChooseOptionBindingImpl;
import pl.jalralin.moje.ui.standard.databinding.DialogPzuStandardBindingImpl;
import pl.jalralin.moje.ui.standard.databinding.ItemListDashboardTileFullBindingImpl;
import pl.jalralin.moje.ui.standard.databinding.ItemListEmptyViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers for the seven layouts; the static block and the switch in getDataBinder use
     * the same values 1 to 7 as literals, so a renumbering here must be mirrored in both places.
     */
    private static final int LAYOUT_COMPONENTPZUBUTTON = 1;
    private static final int LAYOUT_COMPONENTPZUBUTTONSECONDARY = 2;
    private static final int LAYOUT_COMPONENTSTATEMENTCHECKBOX = 3;
    private static final int LAYOUT_DIALOGCHOOSEOPTION = 4;
    private static final int LAYOUT_DIALOGPZUSTANDARD = 5;
    private static final int LAYOUT_ITEMLISTDASHBOARDTILEFULL = 6;
    private static final int LAYOUT_ITEMLISTEMPTYVIEW = 7;
    /**
     * Keyed by resource id; a layout missing from this table reads as 0, which getDataBinder
     * treats as not handled here.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.component_pzu_button, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.component_pzu_button_secondary, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.component_statement_checkbox, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_choose_option, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_pzu_standard, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_list_dashboard_tile_full, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_list_empty_view, 7);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: a view inflated from dialog_choose_option gives local number 4, and its tag
        // must then equal layout/dialog_choose_option_0 for case 4 to build
        // DialogChooseOptionBindingImpl.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout id paired with an untagged view is an error rather than a null
            // result.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag must name the same layout with the _0 suffix; each case either
                    // returns a binding or throws IllegalArgumentException, so no case falls
                    // through to the next.
                    if ("layout/component_pzu_button_0".equals(tag)) {
                        return new ComponentPzuButtonBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_pzu_button is invalid. Received: " + tag);
                case 2:
                    if ("layout/component_pzu_button_secondary_0".equals(tag)) {
                        return new ComponentPzuButtonSecondaryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_pzu_button_secondary is invalid. Received: " + tag);
                case 3:
                    if ("layout/component_statement_checkbox_0".equals(tag)) {
                        return new ComponentStatementCheckboxBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_statement_checkbox is invalid. Received: " + tag);
                case 4:
                    if ("layout/dialog_choose_option_0".equals(tag)) {
                        return new DialogChooseOptionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_choose_option is invalid. Received: " + tag);
                case 5:
                    if ("layout/dialog_pzu_standard_0".equals(tag)) {
                        return new DialogPzuStandardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_pzu_standard is invalid. Received: " + tag);
                case 6:
                    if ("layout/item_list_dashboard_tile_full_0".equals(tag)) {
                        return new ItemListDashboardTileFullBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_list_dashboard_tile_full is invalid. Received: " + tag);
                case 7:
                    if ("layout/item_list_empty_view_0".equals(tag)) {
                        return new ItemListEmptyViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_list_empty_view is invalid. Received: " + tag);
            }
        }
        // Reached only for layout ids missing from the table.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return null before views[0] is touched.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only the first view's tag is checked, and no binding is built from a view array here, so
        // even a known, tagged layout returns null.
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Reverse of the tag check in getDataBinder: a tag such as layout/item_list_empty_view_0
        // returns LayoutIds.item_list_empty_view, and null or unknown tags give 0.
        if (tag == null || (tmpVal = (Integer) LayoutIdMap.layoutIdLookup.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; other ids return null from the SparseArray.
        return (String) BrIdNames.brIdNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The runtime also consults these two mappers, so layouts from those libraries resolve
        // through the same chain as this module's.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.prolificinteractive.materialcalendarview.DataBinderMapperImpl());
        return result;
    }

    private abstract static class BrIdNames {
        static final SparseArray brIdNames = new SparseArray(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    private abstract static class LayoutIdMap {
        /**
         * Keys are the exact tag strings that getDataBinder compares against, so this map and the
         * switch must stay in step when a layout is added or renamed.
         */
        static final HashMap layoutIdLookup = new HashMap(7);

        static {
            layoutIdLookup.put("layout/component_pzu_button_0", Integer.valueOf(LayoutIds.component_pzu_button));
            layoutIdLookup.put("layout/component_pzu_button_secondary_0", Integer.valueOf(LayoutIds.component_pzu_button_secondary));
            layoutIdLookup.put("layout/component_statement_checkbox_0", Integer.valueOf(LayoutIds.component_statement_checkbox));
            layoutIdLookup.put("layout/dialog_choose_option_0", Integer.valueOf(LayoutIds.dialog_choose_option));
            layoutIdLookup.put("layout/dialog_pzu_standard_0", Integer.valueOf(LayoutIds.dialog_pzu_standard));
            layoutIdLookup.put("layout/item_list_dashboard_tile_full_0", Integer.valueOf(LayoutIds.item_list_dashboard_tile_full));
            layoutIdLookup.put("layout/item_list_empty_view_0", Integer.valueOf(LayoutIds.item_list_empty_view));
        }
    }
}
