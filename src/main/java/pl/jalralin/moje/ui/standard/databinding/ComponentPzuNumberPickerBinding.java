/*
 * Binds a number picker made of a title, decrement and increment buttons, a value text and an
 * error text. inflate adds the layout into the parent and binds from it, while bind resolves five
 * children by id in a fixed order and stops at the first one missing. The public fields give
 * callers direct access to each control.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a title, a value text and decrement and increment buttons. The root is the parent
 * given to inflate, so getRoot returns that parent.
 */
public final class ComponentPzuNumberPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatButton minusButton;

  @NonNull
  public final AppCompatButton plusButton;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView errorTextView;

  private ComponentPzuNumberPickerBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull AppCompatButton minusButton, @NonNull AppCompatButton plusButton,
      @NonNull TextView valueText, @NonNull TextView errorTextView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.valueText = valueText;
    this.errorTextView = errorTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, because it receives the inflated views and is then the view that
    // bind searches.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutIds.componentPzuNumberPicker, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPzuNumberPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The five checks run in this order: titleText, decrementButton, incrementButton, valueText,
    // numberPickerError. For example, if both buttons are absent, the break happens at
    // decrementButton, and only that id appears in the message, since the later lookups never run.
    missingId: {
      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.decrementButton;
      // minusButton and plusButton are found under ViewIds.decrementButton and
      // ViewIds.incrementButton; both must be AppCompatButton instances for the assignments to
      // hold.
      AppCompatButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = ViewIds.incrementButton;
      AppCompatButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.numberPickerError;
      // errorTextView comes from the view with ViewIds.numberPickerError.
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      return new ComponentPzuNumberPickerBinding(rootView, titleText, minusButton,
          plusButton, valueText, errorTextView);
    }
    // Names the first of the five ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
