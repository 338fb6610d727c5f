/*
 * Binds a dropdown row whose whole layout is a single TextView, so the root and the label field
 * refer to the same view, and bind does no id lookup at all.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ComponentPzuSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private ComponentPzuSpinnerDropdownItemBinding(@NonNull TextView rootView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so that its own TextView comes back, then added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.componentPzuSpinnerDropdownItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPzuSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, a null root is the only missing-view case and is reported by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the label; a layout whose root is not a TextView throws
    // ClassCastException here.
    TextView label = (TextView) rootView;

    return new ComponentPzuSpinnerDropdownItemBinding((TextView) rootView, label);
  }

  @NonNull
  public static ComponentPzuSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
