/*
 * Maps the single data-binding layout activity_pzu_auto to its generated binding class.
 */
package pl.jalralin.moje.feature.auto;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.jalralin.moje.feature.common.ModuleDataBinderMapper;
import pl.jalralin.moje.feature.auto.databinding.ActivityPzuAutoBindingImpl;

/** Data-binding mapper of this module: its one data-binding layout, activity_pzu_auto. */
public class DataBinderMapperImpl extends ModuleDataBinderMapper {
  public DataBinderMapperImpl() {
    // Passes the layout id with its name to the base mapper.
    super(R.layout.activity_pzu_auto, "activity_pzu_auto");
  }

  @Override
  protected ViewDataBinding create(int layoutId, DataBindingComponent component, View view) {
    // layoutId is not checked; each call builds an ActivityPzuAutoBindingImpl.
    return new ActivityPzuAutoBindingImpl(component, view);
  }
}
