/*
 * Binds the views of an input component: an autocomplete text field with label, helper, counter
 * and error texts, start and end icons, a second end icon, a divider and a barrier, all under a
 * ConstraintLayout root. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up each child by id and stores the results in final public fields, so callers reach the
 * views directly instead of searching for them again. The binding holds nothing beyond these
 * references, all of them fixed when it is built.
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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPzuEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatAutoCompleteTextView autoCompleteInput;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView rightTextView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ImageView secondRightIcon;

  private ComponentPzuEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull AppCompatAutoCompleteTextView autoCompleteInput,
      @NonNull Barrier barrier, @NonNull TextView labelTextView, @NonNull TextView helperText,
      @NonNull TextView rightTextView, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull TextView errorTextView, @NonNull ImageView secondRightIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.autoCompleteInput = autoCompleteInput;
    this.barrier = barrier;
    this.labelTextView = labelTextView;
    this.helperText = helperText;
    this.rightTextView = rightTextView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.errorTextView = errorTextView;
    this.secondRightIcon = secondRightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the inflater build layout params from
    // the parent while still returning the component's own root instead of the parent, so bind
    // searches that root. A true attachToParent needs a non-null parent, because addView is then
    // called on it.
    View root = inflater.inflate(LayoutIds.componentPzuEdittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPzuEdittextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before it searches, so when a lookup returns null, id still holds the id
    // that failed when the break leaves the block. Lookups run in field order and stop at the
    // first missing view. For example, if the background view is found but nothing carries
    // ViewIds.input, id stays ViewIds.input and the exception names that id.
    missingId: {
      id = ViewIds.background;
      // Several fields are found under ids with different names: divider under ViewIds.background,
      // rightTextView under ViewIds.counterText, errorTextView under ViewIds.secondaryText.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = ViewIds.helperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ViewIds.counterText;
      TextView rightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightTextView == null) {
        break missingId;
      }

      id = ViewIds.startIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.endIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = ViewIds.clearButton;
      ImageView secondRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondRightIcon == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups succeed; the cast then requires the root to
      // be a ConstraintLayout.
      return new ComponentPzuEdittextBinding((ConstraintLayout) rootView, divider,
          autoCompleteInput, barrier, labelTextView, helperText, rightTextView, leftIcon, rightIcon,
          errorTextView, secondRightIcon);
    }
    // getResourceName returns the id's full name in package:type/entry form, so the message points
    // to the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentPzuEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }
}
