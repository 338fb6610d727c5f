/*
 * Binds the residential address layout, whose CoordinatorLayout root is exposed both through
 * getRoot and through the public coordinatorLayout field. bind casts the root first, then looks up
 * seven children: an edit text, two text views, the next button, a card, the profile address view
 * and a scroll view. It stops at the first absent id with a NullPointerException naming it.
 * inflate only creates the tree and forwards its root to bind.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.ViewResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.feature.common.address.profile.view.ProfileAddressView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVoyagerResidentialAddressBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView; both are set from the one cast in bind.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final PzuEditText editText;

  public final TextView textView;

  public final PzuButtonPrimary nextButton;

  public final MaterialCardView cardView;

  public final ProfileAddressView addressView;

  public final NestedScrollView scrollView;

  public final TextView secondTextView;

  private FragmentVoyagerResidentialAddressBinding(CoordinatorLayout rootView,
      CoordinatorLayout coordinatorLayout, PzuEditText editText, TextView textView,
      PzuButtonPrimary nextButton, MaterialCardView cardView, ProfileAddressView addressView,
      NestedScrollView scrollView, TextView secondTextView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.editText = editText;
    this.textView = textView;
    this.nextButton = nextButton;
    this.cardView = cardView;
    this.addressView = addressView;
    this.scrollView = scrollView;
    this.secondTextView = secondTextView;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerResidentialAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerResidentialAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attachment is separate, so the layout root
    // always reaches bind.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerResidentialAddress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerResidentialAddressBinding bind(View rootView) {
    // The root is cast before any lookup, so a root of another type fails with ClassCastException
    // even when children are also missing. Most bindings here cast only after their lookups.
    CoordinatorLayout coordinatorLayout_ = (CoordinatorLayout) rootView;
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id still naming it. If addressEditText and
    // addressText are found but nextButton is not, the message names nextButton.
    missingId: {
      id = ViewResources.addressEditText;
      PzuEditText editText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewResources.addressText;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // nextButton and scrollView are ids that other layouts share. The search is limited to this
      // rootView, so only this layout's views match.
      id = ViewResources.nextButton;
      PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewResources.addressCardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewResources.profileAddressView;
      // The view at profileAddressView must be a ProfileAddressView. Any other class throws
      // ClassCastException here.
      ProfileAddressView addressView = (ProfileAddressView) ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = ViewResources.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewResources.addressSecondText;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The one cast root fills both the rootView and the coordinatorLayout parameters.
      return new FragmentVoyagerResidentialAddressBinding(coordinatorLayout_, coordinatorLayout_,
          editText, textView, nextButton, cardView, addressView, scrollView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
