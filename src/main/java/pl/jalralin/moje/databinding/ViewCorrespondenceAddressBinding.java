package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

/**
 * Bindings for the correspondence address fields. The layout is inflated straight into a caller's
 * parent, and that parent becomes the root.
 */
public final class ViewCorrespondenceAddressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PzuEditText street;

  @NonNull
  public final PzuEditText buildingNumber;

  @NonNull
  public final PzuEditText flatNumber;

  @NonNull
  public final PzuEditText postCode;

  @NonNull
  public final PzuEditText city;

  @NonNull
  public final PzuEditText country;

  private ViewCorrespondenceAddressBinding(@NonNull View rootView, @NonNull PzuEditText street,
      @NonNull PzuEditText buildingNumber, @NonNull PzuEditText flatNumber,
      @NonNull PzuEditText postCode, @NonNull PzuEditText city, @NonNull PzuEditText country) {
    this.rootView = rootView;
    this.street = street;
    this.buildingNumber = buildingNumber;
    this.flatNumber = flatNumber;
    this.postCode = postCode;
    this.city = city;
    this.country = country;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCorrespondenceAddressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime. This check fails with the message "parent" before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so there is no detached inflate overload for
    // this layout.
    inflater.inflate(R.layout.view_correspondence_address, parent);
    // Binding on parent means lookups search every child of parent, so another view there with the
    // same ID may be returned first.
    return bind(parent);
  }

  @NonNull
  public static ViewCorrespondenceAddressBinding bind(@NonNull View rootView) {
    // All six fields are required and are checked in order. id names the first one that was
    // missing.
    int id;
    missingId: {
      id = R.id.street;
      PzuEditText street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.buildingNumber;
      PzuEditText buildingNumber = ViewBindings.findChildViewById(rootView, id);
      if (buildingNumber == null) {
        break missingId;
      }

      id = R.id.flatNumber;
      PzuEditText flatNumber = ViewBindings.findChildViewById(rootView, id);
      if (flatNumber == null) {
        break missingId;
      }

      id = R.id.postCode;
      PzuEditText postCode = ViewBindings.findChildViewById(rootView, id);
      if (postCode == null) {
        break missingId;
      }

      id = R.id.city;
      PzuEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      PzuEditText country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so bind accepts any view type that contains
      // the six fields.
      return new ViewCorrespondenceAddressBinding(rootView, street, buildingNumber, flatNumber,
          postCode, city, country);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
