package pl.jalralin.moje.feature.common;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Mapper of a module with data-binding layouts of its own, the shape the data-binding compiler
 * gives every such mapper: a layout id is bound only from a root tagged "layout/<name>_0", and
 * other layouts go to the mappers that the common module's mapper chains.
 */
public abstract class ModuleDataBinderMapper extends DataBinderMapperImpl {
  private final SparseArray<String> names = new SparseArray<>();

  /** Pairs of layout id and layout name. */
  protected ModuleDataBinderMapper(Object... layoutIdsAndNames) {
    for (int i = 0; i < layoutIdsAndNames.length; i += 2) {
      names.put((Integer) layoutIdsAndNames[i], (String) layoutIdsAndNames[i + 1]);
    }
  }

  /** The binding class of the layout. */
  protected abstract ViewDataBinding create(int layoutId, DataBindingComponent component, View view);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String name = names.get(layoutId);
    if (name == null) {
      return super.getDataBinder(component, view, layoutId);
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (("layout/" + name + "_0").equals(tag)) {
      return create(layoutId, component, view);
    }
    throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < names.size(); i++) {
      if (("layout/" + names.valueAt(i) + "_0").equals(tag)) {
        return names.keyAt(i);
      }
    }
    return super.getLayoutId(tag);
  }
}
