/*
 * Binds a search field, an edit text with an icon beside it, that inflate places into a given
 * parent; bind finds both children by id and the binding keeps the parent as its root.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPzuSearchEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final AppCompatEditText editText;

  private ComponentPzuSearchEditTextBinding(@NonNull View rootView, @NonNull ImageView clearIcon,
      @NonNull AppCompatEditText editText) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuSearchEditTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The content is attached to parent, and bind then searches the parent. Unlike several sibling
    // bindings, no explicit null check on parent comes first.
    inflater.inflate(LayoutIds.componentPzuSearchEditText, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPzuSearchEditTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The clearIcon field is filled from the view with ViewIds.searchIcon. It is checked before
      // the input, so if both are absent, the message names searchIcon.
      id = ViewIds.searchIcon;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = ViewIds.input;
      // This uses the same ViewIds.input id that the autocomplete binding uses; here the view must
      // be an AppCompatEditText.
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new ComponentPzuSearchEditTextBinding(rootView, clearIcon, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
