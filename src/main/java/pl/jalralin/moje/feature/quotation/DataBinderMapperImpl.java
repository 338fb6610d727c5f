/*
 * Resolves data-binding layouts for the quotation module, which registers none of its own. Its
 * layout table and tag table are both empty, so getDataBinder returns null for every id and
 * getLayoutId returns 0. collectDependencies supplies five other module mappers that the
 * data-binding library consults for layouts outside this module. The only binding-variable name it
 * holds is id 0, "_all".
 */
package pl.jalralin.moje.feature.quotation;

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

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and this table is empty, so every
    // layoutId gives 0: the tag check is skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
			int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would throw.
    if(views == null || views.length == 0) {
			return null;
		}
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  private abstract static class BrIdNames {
    static final SparseArray<String> brIdToName = new SparseArray<>(1);

    static {
      brIdToName.put(0, "_all");
    }
  }

  private abstract static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdByName = new HashMap<>(0);

  }

  @Override
  public String convertBrIdToString(int brId) {
    final String candidate = BrIdNames.brIdToName.get(brId);
    return candidate;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.materialcalendarview.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.common.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.ui.compose.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.ui.standard.DataBinderMapperImpl());
    return result;
  }

	@Override
  public int getLayoutId(String tag) {
		// A null tag and a tag missing from the empty name table both return 0, which means no
		// layout.
		if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdLookup.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
