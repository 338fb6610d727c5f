/*
 * Declares the data-binding type for the item_list_dashboard_tile_full layout and exposes its
 * description, icon and title views as final fields that the protected constructor sets once. The
 * static inflate and bind overloads all lead to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's ID. They supply DataBindingUtil's default component when
 * the caller gives none. A concrete subclass such as ItemListDashboardTileFullBindingImpl gathers
 * the views and calls the constructor.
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

public abstract class ItemListDashboardTileFullBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The views arrive in the order description, icon, title, so subclasses must pass them in that
   * order; _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected ItemListDashboardTileFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static ItemListDashboardTileFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListDashboardTileFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListDashboardTileFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent is passed on unchanged, so the library does any attaching, and a null parent
    // with false simply yields a detached layout.
    return ViewDataBinding.<ItemListDashboardTileFullBinding>inflateInternal(inflater, LayoutIds.item_list_dashboard_tile_full, parent, attachToParent, component);
  }

  @NonNull
  public static ItemListDashboardTileFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemListDashboardTileFullBinding>inflateInternal(inflater, LayoutIds.item_list_dashboard_tile_full, null, false, component);
  }

  public static ItemListDashboardTileFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout ID tells the library which binding type to create for a view that has already been
   * inflated.
   */
  public static ItemListDashboardTileFullBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemListDashboardTileFullBinding)bind(component, view, LayoutIds.item_list_dashboard_tile_full);
  }
}
