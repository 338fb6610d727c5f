/*
 * Binds a layout of an icon and a label that is inflated directly into a given parent instead of
 * into a root of its own. inflate requires a non-null parent, inflates into it, and then binds
 * against that parent. bind finds the icon and then the label by id. The binding's root is
 * therefore whatever view was passed to bind.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentVoyagerCoverableOptionBinding implements ViewBinding {
  private final View rootView;

  public final ImageView icon;

  public final TextView label;

  private ComponentVoyagerCoverableOptionBinding(View rootView, ImageView icon,
      TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentVoyagerCoverableOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent is required because it becomes both the inflation target and the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's views become children
    // of parent. The lookups that follow search the whole parent, not just the views added here.
    inflater.inflate(VoyagerLayouts.componentVoyagerCoverableOption, parent);
    return bind(parent);
  }

  public static ComponentVoyagerCoverableOptionBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewResources.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewResources.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ComponentVoyagerCoverableOptionBinding(rootView, icon, label);
    }
    // If the icon is missing, id is the icon id. Otherwise it is the label id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
