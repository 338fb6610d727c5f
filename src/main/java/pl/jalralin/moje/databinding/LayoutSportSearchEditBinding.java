/*
 * Wraps the views of layout_sport_search_edit: a ConstraintLayout root with two
 * AutoCompleteTextView children. Both inflate overloads end in bind, which finds each child by id
 * and throws if one is absent, so a binding that is returned always holds both fields.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSportSearchEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView firstText;

  @NonNull
  public final AutoCompleteTextView secondText;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private LayoutSportSearchEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView firstText, @NonNull AutoCompleteTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static LayoutSportSearchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params. Attaching, when asked for, is done by hand below, so the root passed to bind
    // is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.layout_sport_search_edit, parent, false);
    // Passing true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportSearchEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.first_text;
      AutoCompleteTextView firstText = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      AutoCompleteTextView secondText = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      return new LayoutSportSearchEditBinding((ConstraintLayout) rootView, firstText, secondText);
    }
    // Only a break reaches this line, and id still holds the lookup that failed. For example, if
    // first_text is found and second_text is not, the message names second_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutSportSearchEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
