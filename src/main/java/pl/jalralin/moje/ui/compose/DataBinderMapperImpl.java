/*
 * Acts as the data binding mapper for a module that registers no bindable layouts of its own. Both
 * lookup tables are empty, so each direct query answers null or 0. Working bindings come from the
 * three mappers returned by collectDependencies, which the data binding runtime consults as well.
 */
package pl.jalralin.moje.ui.compose;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for a missing key, and nothing is ever stored in this
        // lookup, so the tag check is skipped and null is returned for any layout id.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
        // Both a null tag and a tag absent from the empty map give 0.
        if (tag == null || (tmpVal = (Integer) LayoutIdMap.layoutIdLookup.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; SparseArray.get returns null for any other id.
        return (String) BrIdNames.brIdNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity matches the three mappers added below; each of them resolves the layouts of
        // its own module.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.prolificinteractive.materialcalendarview.DataBinderMapperImpl());
        result.add(new pl.jalralin.moje.ui.standard.DataBinderMapperImpl());
        return result;
    }

    private abstract static class BrIdNames {
        static final SparseArray brIdNames = new SparseArray(1);

        static {
            brIdNames.put(0, "_all");
        }
    }

    private abstract static class LayoutIdMap {
        static final HashMap layoutIdLookup = new HashMap(0);
    }
}
