/*
 * Binds a toolbar fragment whose two ImageViews, under the ids startIcon and endIcon, are exposed
 * as backButton and endIcon. inflate adds the layout straight into the given parent and then binds
 * the parent itself. The root this binding holds is therefore that parent, not a view created by
 * this layout, and the two icons are looked up among the parent's descendants.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentToolbarIntroBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView endIcon;

  private ComponentToolbarIntroBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull ImageView endIcon) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.endIcon = endIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentToolbarIntroBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is inflated into it and it becomes the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent.
    inflater.inflate(LayoutIds.componentToolbarIntro, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentToolbarIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view stored in backButton is looked up under startIcon; if it is missing, bind ends in
      // a NullPointerException naming that id.
      id = ViewIds.startIcon;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      return new ComponentToolbarIntroBinding(rootView, backButton, endIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
