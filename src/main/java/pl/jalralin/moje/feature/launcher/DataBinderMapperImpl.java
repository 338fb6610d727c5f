/*
 * Answers data binding lookups for a module that maps no data-binding layouts of its own: both
 * getDataBinder overloads return null, getLayoutId returns 0, and convertBrIdToString knows only
 * id 0. collectDependencies names the three mappers whose binders are returned for the framework
 * to consult.
 */
package pl.jalralin.moje.feature.launcher;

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
  /**
   * Empty, so get returns the default 0 for every layout id and neither tag check below can throw.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // keys is empty, so every non-null tag also ends up as 0.
    Integer layoutId = (Integer) LayoutIdLookup.keys.get(tag);
    if (layoutId == null) {
      return 0;
    }
    return layoutId;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Id 0 yields "_all"; any other id is absent from the SparseArray and yields null.
    return (String) BrIdLookup.keys.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the three entries added.
    ArrayList<DataBinderMapper> list = new ArrayList<>(3);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.prolificinteractive.materialcalendarview.DataBinderMapperImpl());
    list.add(new pl.jalralin.moje.ui.standard.DataBinderMapperImpl());
    return list;
  }

  private abstract static class LayoutIdLookup {
    static final HashMap keys = new HashMap<>(0);
  }

  private abstract static class BrIdLookup {
    static final SparseArray keys = new SparseArray<>(1);

    static {
      keys.put(0, "_all");
    }
  }
}
