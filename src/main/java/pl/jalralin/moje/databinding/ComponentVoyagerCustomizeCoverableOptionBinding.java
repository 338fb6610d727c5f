/*
 * Binds the single checkbox of an option row whose layout is inflated into a parent that must not
 * be null. With only one view to find, bind checks it directly instead of using a labelled block
 * and throws a NullPointerException naming optionCheckBox if it is absent.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import pl.jalralin.moje.R;

public final class ComponentVoyagerCustomizeCoverableOptionBinding implements ViewBinding {
  private final View rootView;

  public final MaterialCheckBox optionCheckBox;

  private ComponentVoyagerCustomizeCoverableOptionBinding(View rootView,
      MaterialCheckBox optionCheckBox) {
    this.rootView = rootView;
    this.optionCheckBox = optionCheckBox;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentVoyagerCustomizeCoverableOptionBinding inflate(
      LayoutInflater inflater, ViewGroup parent) {
    // Throws before inflating, because the children must be attached to an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_voyager_customize_coverable_option, parent);
    return bind(parent);
  }

  /**
   * The root is the parent when bind is called from inflate, so the checkbox is searched for under
   * that parent.
   */
  public static ComponentVoyagerCustomizeCoverableOptionBinding bind(View rootView) {
    int id = R.id.optionCheckBox;
    MaterialCheckBox optionCheckBox = ViewBindings.findChildViewById(rootView, id);
    if (optionCheckBox == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ComponentVoyagerCustomizeCoverableOptionBinding(rootView, optionCheckBox);
  }
}
