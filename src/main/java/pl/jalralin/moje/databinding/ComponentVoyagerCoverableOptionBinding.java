/*
 * Binds an icon and a text label for a single option row. inflate places the layout's children
 * into a parent that must not be null and binds against it. bind throws a NullPointerException
 * naming iconImage or labelText if either cannot be found.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;

public final class ComponentVoyagerCoverableOptionBinding implements ViewBinding {
  /**
   * The parent passed to inflate, not a separately inflated view.
   */
  private final View rootView;

  public final ImageView iconImage;

  public final TextView labelText;

  private ComponentVoyagerCoverableOptionBinding(View rootView,
      ImageView iconImage, TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentVoyagerCoverableOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejects a null parent, because the children are attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_voyager_coverable_option, parent);
    return bind(parent);
  }

  public static ComponentVoyagerCoverableOptionBinding bind(View rootView) {
    int id;
    // Records each id before its lookup so the throw after the block names the missing one.
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ComponentVoyagerCoverableOptionBinding(rootView, iconImage, labelText);
    }
    // Reached only when one of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
