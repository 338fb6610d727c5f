/*
 * Declares the data-binding type for the item_list_empty_view layout, exposing its icon and title
 * views as final fields set by the protected constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and every bind overload ends in ViewDataBinding.bind, each with
 * this layout's ID. The no-component overloads fill in DataBindingUtil.getDefaultComponent().
 * ItemListEmptyViewBindingImpl is a subclass that supplies the views.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemListEmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The constructor takes title before icon, which is the reverse of the field order, and
   * subclasses must follow it.
   */
  protected ItemListEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.icon = icon;
  }

  @NonNull
  public static ItemListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemListEmptyViewBinding>inflateInternal(inflater, LayoutIds.item_list_empty_view, parent, attachToParent, component);
  }

  @NonNull
  public static ItemListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated layout stays detached and the caller is left to add it to a
    // container.
    return ViewDataBinding.<ItemListEmptyViewBinding>inflateInternal(inflater, LayoutIds.item_list_empty_view, null, false, component);
  }

  public static ItemListEmptyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout ID tells the library which binding class to build for an existing view.
   */
  public static ItemListEmptyViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListEmptyViewBinding)bind(component, view, LayoutIds.item_list_empty_view);
  }
}
