/*
 * Gives typed references to the correspondence-address fragment layout, whose root is a
 * CoordinatorLayout. The layout holds two switch buttons, an address card and address view, an
 * edit text, header and footer texts, a next button and a plain correspondence view. inflate
 * creates the tree detached, optionally attaches it, and calls bind. bind looks the children up
 * one at a time in a fixed order and leaves the labelled block at the first missing one. The root
 * object is stored as both rootView and coordinatorLayout.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import androidx.annotation.NonNull;
import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.feature.common.address.profile.view.ProfileAddressView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuSwitchButton;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.checkbox.MaterialCheckBox;
import pl.jalralin.moje.R;

public final class FragmentVoyagerCorrespondenceAddressBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final PzuSwitchButton switchButton;

  public final CoordinatorLayout coordinatorLayout;

  public final MaterialCardView card;

  public final ProfileAddressView addressView;

  public final PzuEditText editText;

  public final TextView headerText;

  public final PzuButtonPrimary nextButton;

  public final View correspondenceView;

  public final TextView footerText;

  /**
   * This is the only field filled from R.id rather than ViewResources. A missing view with that id
   * still ends in the exception, so the field is never null.
   */
  @NonNull
  public final PzuSwitchButton insuredCheckBox;

  private FragmentVoyagerCorrespondenceAddressBinding(CoordinatorLayout rootView,
      PzuSwitchButton switchButton, CoordinatorLayout coordinatorLayout,
      MaterialCardView card, ProfileAddressView addressView,
      PzuEditText editText, TextView headerText,
      PzuButtonPrimary nextButton, View correspondenceView,
      TextView footerText, @NonNull PzuSwitchButton insuredCheckBox) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.coordinatorLayout = coordinatorLayout;
    this.card = card;
    this.addressView = addressView;
    this.editText = editText;
    this.headerText = headerText;
    this.nextButton = nextButton;
    this.correspondenceView = correspondenceView;
    this.footerText = footerText;
    this.insuredCheckBox = insuredCheckBox;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerCorrespondenceAddressBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerCorrespondenceAddressBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root. Attaching is done by addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerCorrespondenceAddress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerCorrespondenceAddressBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing. If both the
      // switchButton and the addressCard are absent, only switchButton is named.
      id = ViewResources.switchButton;
      PzuSwitchButton switchButton = (PzuSwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The cast follows the switchButton check. A root of the wrong type throws
      // ClassCastException only once that view has been found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // The card field is filled from the addressCard id, and the field names below differ from
      // their ids in the same way.
      id = ViewResources.addressCard;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewResources.addressView;
      ProfileAddressView addressView = (ProfileAddressView) ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      // The editText field comes from the addressEditText id.
      id = ViewResources.addressEditText;
      PzuEditText editText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewResources.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewResources.nextButton;
      PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // This view is kept as a plain View with no cast, so any view type with this id is accepted.
      id = ViewResources.correspondenceView;
      View correspondenceView = ViewBindings.findChildViewById(rootView, id);
      if (correspondenceView == null) {
        break missingId;
      }

      // The footerText field is read from the infoText id.
      id = ViewResources.infoText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.insuredCheckBox;

      // No cast is written. The generic return type of findChildViewById is inferred as
      // PzuSwitchButton, so a view of another type with this id fails at this assignment.
      PzuSwitchButton insuredCheckBox = ViewBindings.findChildViewById(rootView, id);

      if (insuredCheckBox == null) {

        break missingId;

      }


      // coordinatorLayout is passed twice, once as rootView and once as the public field.
      return new FragmentVoyagerCorrespondenceAddressBinding(coordinatorLayout,
          switchButton, coordinatorLayout, card, addressView, editText, headerText, nextButton,
          correspondenceView, footerText, insuredCheckBox);
    }
    // id holds the failed lookup. For example, if only insuredCheckBox is missing, that id's
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
