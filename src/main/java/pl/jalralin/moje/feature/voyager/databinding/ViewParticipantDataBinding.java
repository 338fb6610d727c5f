package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a layout whose views are inflated directly into a caller-supplied parent. The root
 * held here is that parent, so this class has no detached inflate.
 */
public final class ViewParticipantDataBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PzuEditText nameField;

  @NonNull
  public final PzuEditText surnameField;

  @NonNull
  public final PzuEditText emailField;

  @NonNull
  public final PzuEditText phoneField;

  private ViewParticipantDataBinding(@NonNull View rootView, @NonNull PzuEditText nameField,
      @NonNull PzuEditText surnameField, @NonNull PzuEditText emailField,
      @NonNull PzuEditText phoneField) {
    this.rootView = rootView;
    this.nameField = nameField;
    this.surnameField = surnameField;
    this.emailField = emailField;
    this.phoneField = phoneField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParticipantDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected explicitly here before the
    // inflater receives it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they are already parent's
    // children when bind searches it.
    inflater.inflate(VoyagerLayouts.viewParticipantData, parent);
    // Binding parent makes getRoot() return the caller's view group, not a separate inflated root.
    return bind(parent);
  }

  @NonNull
  public static ViewParticipantDataBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewResources.nameField;
      PzuEditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = ViewResources.surnameField;
      PzuEditText surnameField = ViewBindings.findChildViewById(rootView, id);
      if (surnameField == null) {
        break missingId;
      }

      id = ViewResources.emailField;
      PzuEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = ViewResources.phoneField;
      PzuEditText phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      // rootView stays a plain View, so bind needs no cast and accepts any view whose subtree
      // contains all four fields.
      return new ViewParticipantDataBinding(rootView, nameField, surnameField, emailField,
          phoneField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
