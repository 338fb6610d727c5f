/*
 * Binds view_search_what_where_field: a clear icon, an auto-complete input and a location icon,
 * inflated directly into a parent given to inflate. That parent becomes the root. bind finds the
 * three children in order and throws on the first missing id.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSearchWhatWhereFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final AppCompatAutoCompleteTextView inputField;

  @NonNull
  public final ImageView locationIcon;

  private ViewSearchWhatWhereFieldBinding(@NonNull View rootView,
      @NonNull ImageView clearIcon, @NonNull AppCompatAutoCompleteTextView inputField,
      @NonNull ImageView locationIcon) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.inputField = inputField;
    this.locationIcon = locationIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchWhatWhereFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the layout is inflated into it; null fails with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
      }
    inflater.inflate(R.layout.view_search_what_where_field, parent);
    // Binds the parent, so getRoot returns the container passed in and not a separate view.
    return bind(parent);
  }

  @NonNull
  public static ViewSearchWhatWhereFieldBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.clearIcon;
      ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.inputField;
      // The input must be an AppCompatAutoCompleteTextView; a view of another type with this id
      // fails the cast.
      AppCompatAutoCompleteTextView inputField = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      return new ViewSearchWhatWhereFieldBinding(rootView, clearIcon, inputField,
          locationIcon);
    }
    // For example, if clearIcon is found but inputField is not, the error names inputField even
    // when locationIcon is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
