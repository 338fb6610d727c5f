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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to every view of the edit-text component. All of them are found once in
 * bind, so callers never look up ids themselves.
 */
public final class ComponentPzuEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteInput;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView clearButton;

  private ComponentPzuEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull AppCompatAutoCompleteTextView autoCompleteInput,
      @NonNull Barrier barrier, @NonNull TextView titleText, @NonNull TextView helperText,
      @NonNull TextView counterText, @NonNull ImageView startIcon, @NonNull ImageView endIcon,
      @NonNull TextView errorText, @NonNull ImageView clearButton) {
    this.rootView = rootView;
    this.background = background;
    this.autoCompleteInput = autoCompleteInput;
    this.barrier = barrier;
    this.titleText = titleText;
    this.helperText = helperText;
    this.counterText = counterText;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.errorText = errorText;
    this.clearButton = clearButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so root becomes a child of parent only when asked.
    View root = inflater.inflate(LayoutIds.componentPzuEdittext, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPzuEdittextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in this order. When several views are missing, only the first one in this order
    // is named in the exception.
    missingId: {
      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.input;
      AppCompatAutoCompleteTextView autoCompleteInput = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteInput == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.helperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ViewIds.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = ViewIds.startIcon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = ViewIds.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // The errorText field is filled from the secondaryText id. The field name and the id name
      // differ.
      id = ViewIds.secondaryText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new ComponentPzuEdittextBinding((ConstraintLayout) rootView, background,
          autoCompleteInput, barrier, titleText, helperText, counterText, startIcon, endIcon,
          errorText, clearButton);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentPzuEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }
}
