/*
 * Binds a dropdown row whose LinearLayout root holds a label between a top and a bottom Space.
 * inflate creates the row detached, attaches it only on request, and hands the root to bind. bind
 * resolves the spacers and label by id and reuses the root as container, so container and getRoot
 * return the same object.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPzuEmptySpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space topSpacer;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Space bottomSpacer;

  private ComponentPzuEmptySpinnerDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull Space topSpacer, @NonNull TextView label, @NonNull LinearLayout container,
      @NonNull Space bottomSpacer) {
    this.rootView = rootView;
    this.topSpacer = topSpacer;
    this.label = label;
    this.container = container;
    this.bottomSpacer = bottomSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuEmptySpinnerDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the row's own root, rather than the parent, is what lets bind search the row;
    // addView follows only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(LayoutIds.componentPzuEmptySpinnerDropdownItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPzuEmptySpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is topSpacer, label, bottomSpacer. If only the label is absent, the first
    // check passes, id becomes ViewIds.label, the break fires, and the exception names the label.
    missingId: {
      id = ViewIds.topSpacer;
      Space topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast needs no lookup and so can never break out; a root of another type throws
      // ClassCastException here, after the top spacer and label were already found.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.bottomSpacer;
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as container.
      return new ComponentPzuEmptySpinnerDropdownItemBinding((LinearLayout) rootView, topSpacer,
          label, container, bottomSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentPzuEmptySpinnerDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
