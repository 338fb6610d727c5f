/*
 * Binds the six address input fields of a layout whose views are merged straight into a parent
 * supplied by the caller. inflate adds the views to that parent and then binds the parent itself,
 * so getRoot returns the caller's own container rather than a new view. bind looks the fields up
 * by id in a fixed order. It throws a NullPointerException naming the first id that is missing.
 */
package pl.jalralin.moje.feature.common.databinding;

import commonres.IdRes;
import commonres.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewProfileAddressBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container the caller passed in, not a view created
   * by this layout.
   */
  private final View root;

  public final PzuEditText buildingNumberEditText;

  public final PzuEditText cityEditText;

  public final PzuEditText flatNumberEditText;

  public final PzuEditText postOfficeEditText;

  public final PzuEditText postalCodeEditText;

  public final PzuEditText streetEditText;

  private ViewProfileAddressBinding(View root, PzuEditText buildingNumberEditText,
      PzuEditText cityEditText, PzuEditText flatNumberEditText,
      PzuEditText postOfficeEditText, PzuEditText postalCodeEditText,
      PzuEditText streetEditText) {
    this.root = root;
    this.buildingNumberEditText = buildingNumberEditText;
    this.cityEditText = cityEditText;
    this.flatNumberEditText = flatNumberEditText;
    this.postOfficeEditText = postOfficeEditText;
    this.postalCodeEditText = postalCodeEditText;
    this.streetEditText = streetEditText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  // The layout is merged into the parent, so the parent itself is bound.
  public static ViewProfileAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A merged layout has no root of its own, so a parent is required and is checked before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the merged views directly to parent.
    inflater.inflate(LayoutRes.view_profile_address, parent);
    // Lookups then search all of parent's descendants, not only the views this layout just added.
    return bind(parent);
  }

  public static ViewProfileAddressBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Each break leaves id set to the field that failed. For example, if streetEditText is the
    // only missing field, all five earlier lookups pass, and the message names
    // IdRes.streetEditText.
    missingId: {
      id = IdRes.buildingNumberEditText;
      PzuEditText buildingNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (buildingNumberEditText == null) {
        break missingId;
      }

      id = IdRes.cityEditText;
      PzuEditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = IdRes.flatNumberEditText;
      PzuEditText flatNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (flatNumberEditText == null) {
        break missingId;
      }

      id = IdRes.postOfficeEditText;
      PzuEditText postOfficeEditText = ViewBindings.findChildViewById(rootView, id);
      if (postOfficeEditText == null) {
        break missingId;
      }

      id = IdRes.postalCodeEditText;
      PzuEditText postalCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeEditText == null) {
        break missingId;
      }

      id = IdRes.streetEditText;
      PzuEditText streetEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetEditText == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so a root of any View type is accepted.
      return new ViewProfileAddressBinding(rootView, buildingNumberEditText, cityEditText, flatNumberEditText, postOfficeEditText,
          postalCodeEditText, streetEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
