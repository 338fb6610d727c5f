/*
 * Binds a layout holding a single MaterialCheckBox that is inflated straight into a supplied
 * parent. inflate rejects a null parent, adds the layout's views to the parent, and then binds
 * against the parent. bind locates the checkbox by id, and the parent becomes the binding root.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentVoyagerCustomizeCoverableOptionBinding implements ViewBinding {
  private final View rootView;

  public final MaterialCheckBox checkBox;

  private ComponentVoyagerCustomizeCoverableOptionBinding(View rootView,
      MaterialCheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentVoyagerCustomizeCoverableOptionBinding inflate(
      LayoutInflater inflater, ViewGroup parent) {
    // This fails fast, because the parent is needed both as the inflation target and as the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a non-null root is given, the checkbox is added to parent. bind then searches parent
    // for it.
    inflater.inflate(VoyagerLayouts.componentVoyagerCustomizeCoverableOption, parent);
    return bind(parent);
  }

  public static ComponentVoyagerCustomizeCoverableOptionBinding bind(View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = ViewResources.checkBox;
      MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      return new ComponentVoyagerCustomizeCoverableOptionBinding(rootView, checkBox);
    }
    // Only one lookup exists, so this message always names the checkBox id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
