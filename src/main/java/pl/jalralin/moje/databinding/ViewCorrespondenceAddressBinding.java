/*
 * Binds view_correspondence_address, a layout with six PzuEditText fields that is inflated
 * straight into a caller-supplied parent. inflate adds the layout's views to the parent and then
 * binds the parent itself, so getRoot() returns that parent rather than a view made from the
 * layout. bind checks street, building number, flat number, post office, city and postal code in
 * that order, and throws naming the first one missing.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

public final class ViewCorrespondenceAddressBinding implements ViewBinding {
  /**
   * Holds whatever view was bound; after inflate this is the caller's parent container, and any
   * other children it has are not tracked here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PzuEditText streetEditText;

  @NonNull
  public final PzuEditText buildingNumberEditText;

  @NonNull
  public final PzuEditText flatNumberEditText;

  @NonNull
  public final PzuEditText postOfficeEditText;

  @NonNull
  public final PzuEditText cityEditText;

  @NonNull
  public final PzuEditText postalCodeEditText;

  private ViewCorrespondenceAddressBinding(@NonNull View rootView, @NonNull PzuEditText streetEditText,
      @NonNull PzuEditText buildingNumberEditText, @NonNull PzuEditText flatNumberEditText,
      @NonNull PzuEditText postOfficeEditText, @NonNull PzuEditText cityEditText, @NonNull PzuEditText postalCodeEditText) {
    this.rootView = rootView;
    this.streetEditText = streetEditText;
    this.buildingNumberEditText = buildingNumberEditText;
    this.flatNumberEditText = flatNumberEditText;
    this.postOfficeEditText = postOfficeEditText;
    this.cityEditText = cityEditText;
    this.postalCodeEditText = postalCodeEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCorrespondenceAddressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check makes a null parent fail with the message
    // parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why this overload
    // has no attachToParent flag.
    inflater.inflate(R.layout.view_correspondence_address, parent);
    // Binding the parent works because the lookups search below the given view, where the fields
    // just added now sit.
    return bind(parent);
  }

  @NonNull
  public static ViewCorrespondenceAddressBinding bind(@NonNull View rootView) {
    // id keeps the ID being looked up, so a missing flatNumberEditText is reported even if
    // cityEditText is also absent, because it is checked first.
    int id;
    missingId: {
      id = R.id.streetEditText;
      PzuEditText streetEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetEditText == null) {
        break missingId;
      }

      id = R.id.buildingNumberEditText;
      PzuEditText buildingNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (buildingNumberEditText == null) {
        break missingId;
      }

      id = R.id.flatNumberEditText;
      PzuEditText flatNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (flatNumberEditText == null) {
        break missingId;
      }

      id = R.id.postOfficeEditText;
      PzuEditText postOfficeEditText = ViewBindings.findChildViewById(rootView, id);
      if (postOfficeEditText == null) {
        break missingId;
      }

      id = R.id.cityEditText;
      PzuEditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.postalCodeEditText;
      PzuEditText postalCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeEditText == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as a plain View.
      return new ViewCorrespondenceAddressBinding(rootView, streetEditText, buildingNumberEditText, flatNumberEditText,
          postOfficeEditText, cityEditText, postalCodeEditText);
    }
    // The message ends with the full resource name of the first missing field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
