/*
 * Binds an icon and a message text inside a ConstraintLayout, and exposes that same root a second
 * time as the container field. inflate builds a detached root and optionally adds it to a parent,
 * then bind finds the two children by id, so both paths yield the same final references.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPzuEmptySpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  private ComponentPzuEmptySpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message, @NonNull ConstraintLayout container, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.message = message;
    this.container = container;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuEmptySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, comes back and is bound; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.componentPzuEmptySpinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPzuEmptySpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the last id tried, so a break reports whichever of label or spinnerIcon was
    // absent, checked in that order.
    missingId: {
      id = ViewIds.label;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The container is the root itself, not a child lookup, so it is not checked for null. A
      // root that is not a ConstraintLayout fails this cast only after the label was found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.spinnerIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ComponentPzuEmptySpinnerBinding((ConstraintLayout) rootView, message, container,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentPzuEmptySpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
