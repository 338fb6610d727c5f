/*
 * Wraps the item_list_horizontal_divider layout, whose only view is its FrameLayout root. There
 * are no child fields, and bind merely checks for null and casts.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ItemListHorizontalDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemListHorizontalDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHorizontalDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListHorizontalDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false, so this call returns the FrameLayout itself,
    // and it is added to parent separately, which then needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.item_list_horizontal_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListHorizontalDividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ItemListHorizontalDividerBinding((FrameLayout) rootView);
  }
}
