/*
 * Binds a circular button layout: inflate creates the view tree, and bind collects the circle
 * frame, icon and label from under the root. The root LinearLayout is exposed twice, as rootView
 * and as buttonRootView. Lookups run in a fixed order, and the first missing child stops binding
 * with a NullPointerException naming its resource.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentCircleButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout circle;

  @NonNull
  public final LinearLayout buttonRootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  private ComponentCircleButtonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout circle, @NonNull ImageView icon, @NonNull LinearLayout buttonRootView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.circle = circle;
    this.icon = icon;
    this.buttonRootView = buttonRootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCircleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCircleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply; addView below attaches
    // only on request, and that path needs a non-null parent.
    View root = inflater.inflate(LayoutIds.component_circle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCircleButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.circle;
      // findChildViewById searches only below rootView, so the root's own id is never matched; a
      // root that is not a ViewGroup yields null and is reported as missing circle.
      FrameLayout circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is the button container itself, not a looked-up child, so this cast runs after
      // the circle and icon checks; a non-LinearLayout root holding both children fails here with
      // ClassCastException.
      LinearLayout buttonRootView = (LinearLayout) rootView;

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ComponentCircleButtonBinding((LinearLayout) rootView, circle, icon, buttonRootView,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
