/*
 * Registers activity_cookies with ModuleDataBinderMapper, so a root tagged
 * "layout/activity_cookies_0" is bound by ActivityCookiesBindingImpl.
 */
package pl.jalralin.moje.feature.cookies;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.jalralin.moje.feature.common.ModuleDataBinderMapper;
import pl.jalralin.moje.feature.cookies.databinding.ActivityCookiesBindingImpl;

/** Data-binding mapper of this module: its one data-binding layout, activity_cookies. */
public class DataBinderMapperImpl extends ModuleDataBinderMapper {
  public DataBinderMapperImpl() {
    // The name must match the layout file name, or the tag check fails.
    super(R.layout.activity_cookies, "activity_cookies");
  }

  @Override
  protected ViewDataBinding create(int layoutId, DataBindingComponent component, View view) {
    // layoutId needs no check, because only this one layout is registered.
    return new ActivityCookiesBindingImpl(component, view);
  }
}
