/*
 * Answers data binding lookups for the licenses module, which maps no layouts itself: both
 * getDataBinder overloads return null, getLayoutId returns 0 for every tag, and
 * convertBrIdToString resolves only id 0. Real binders come from the five mappers that
 * collectDependencies returns for the framework to consult.
 */
package pl.jalralin.moje.feature.licenses;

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
   * With no entries, get returns 0 for any id, so neither tag check can fire and a view without a
   * tag is not rejected.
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
    // A null tag returns 0 before the map lookup, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = (Integer) LayoutIdLookup.keys.get(tag);
    if (layoutId == null) {
      return 0;
    }
    return layoutId;
  }

  @Override
  public String convertBrIdToString(int id) {
    return (String) BrIdLookup.keys.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Five entries; compared with the launcher mapper, this list adds the common and compose
    // module mappers.
    ArrayList<DataBinderMapper> list = new ArrayList<>(5);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.prolificinteractive.materialcalendarview.DataBinderMapperImpl());
    list.add(new pl.jalralin.moje.feature.common.DataBinderMapperImpl());
    list.add(new pl.jalralin.moje.ui.compose.DataBinderMapperImpl());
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
