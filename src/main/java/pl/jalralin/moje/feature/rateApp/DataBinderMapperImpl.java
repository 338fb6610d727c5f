/*
 * Maps the rate-app module's single data-binding layout to its concrete binding class. getLayoutId
 * turns the root tag "layout/dialog_rate_app_0" into the layout resource id.
 * INTERNAL_LAYOUT_ID_LOOKUP turns that resource id into the local constant 1. getDataBinder
 * switches on that constant and checks the view's tag before creating DialogRateAppBindingImpl.
 * Unknown layouts or tags give 0 or null here, and collectDependencies supplies four other module
 * mappers for them.
 */
package pl.jalralin.moje.feature.rateApp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.jalralin.moje.feature.rateApp.databinding.DialogRateAppBindingImpl;

import rateapp.RateAppLayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local index for dialog_rate_app. It must be above 0, because the lookup returns 0 for unknown
   * ids and the code below treats 0 as not found.
   */
  private static final int LAYOUT_DIALOGRATEAPP = 1;

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For layoutId equal to RateAppLayoutIds.DIALOG_RATE_APP the lookup gives 1. The view's tag
    // must then exist and equal "layout/dialog_rate_app_0"; any other tag throws
    // IllegalArgumentException instead of returning null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGRATEAPP: {
          if("layout/dialog_rate_app_0".equals(tag)) {
            return new DialogRateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_app is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
			int layoutId) {
    if(views == null || views.length == 0) {
			return null;
		}
    // No binding is built from a view array here. Even for the known layout, once the first view's
    // tag is checked the method returns null.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }

  /**
   * Keys are layout resource ids and values are the LAYOUT_ constants used by the switch; the
   * table is sized for its single entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(RateAppLayoutIds.DIALOG_RATE_APP, LAYOUT_DIALOGRATEAPP);
  }

  private abstract static class BrIdNames {
    static final SparseArray<String> brIdToName = new SparseArray<>(1);

    static {
      brIdToName.put(0, "_all");
    }
  }

  private abstract static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdByName = new HashMap<>(1);

    static {
      // The key is the same tag string that getDataBinder compares against, so both methods must
      // change together.
      layoutIdByName.put("layout/dialog_rate_app_0", RateAppLayoutIds.DIALOG_RATE_APP);
    }
  }

  @Override
  public String convertBrIdToString(int brId) {
    final String candidate = BrIdNames.brIdToName.get(brId);
    return candidate;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.materialcalendarview.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.feature.common.DataBinderMapperImpl());
    result.add(new pl.jalralin.moje.ui.standard.DataBinderMapperImpl());
    return result;
  }

	@Override
  public int getLayoutId(String tag) {
		if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdLookup.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
