/*
 * Binds the correspondence address layout. Its CoordinatorLayout root holds a switch button, a
 * material card, an address view, an edit text, two text views, a horizontal progress view, a
 * primary button and a NestedScrollView. bind looks up nine children by id and reuses the root as
 * the contentLayout field, so only these nine ids can trigger the missing-view exception. The
 * private constructor receives the root twice, once as rootView and once as contentLayout, and
 * copies every view into a final field.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.address.view.CorrespondenceAddressView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuSwitchButton;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;
import pl.jalralin.moje.ui.standard.progress.HorizontalProgressView;

public final class FragmentVoyagerCorrespondenceAddressBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView addressCard;

  @NonNull
  public final PzuEditText addressEditText;

  @NonNull
  public final TextView addressLabelText;

  @NonNull
  public final CorrespondenceAddressView correspondenceAddressView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final HorizontalProgressView progressView;

  @NonNull
  public final PzuButtonPrimary saveButton;

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind passes the root itself, so contentLayout and getRoot() refer to the
   * same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PzuSwitchButton switchButton;

  /**
   * Parameters follow bind's lookup order, with contentLayout second after switchButton;
   * addressLabelText and footerText share the TextView type and can be swapped without a compile
   * error.
   */
  private FragmentVoyagerCorrespondenceAddressBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final PzuSwitchButton switchButton, @NonNull final CoordinatorLayout contentLayout,
      @NonNull final MaterialCardView addressCard,
      @NonNull final CorrespondenceAddressView correspondenceAddressView,
      @NonNull final PzuEditText addressEditText,
      @NonNull final TextView addressLabelText, @NonNull final HorizontalProgressView progressView,
      @NonNull final PzuButtonPrimary saveButton,
      @NonNull final NestedScrollView scrollView, @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.addressCard = addressCard;
    this.correspondenceAddressView = correspondenceAddressView;
    this.footerText = footerText;
    this.addressEditText = addressEditText;
    this.addressLabelText = addressLabelText;
    this.progressView = progressView;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerCorrespondenceAddressBinding inflate(@NonNull
      final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerCorrespondenceAddressBinding inflate(@NonNull
      final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated CoordinatorLayout rather than the parent;
    // addView below needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_voyager_correspondence_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerCorrespondenceAddressBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.switchButton;
      final PzuSwitchButton switchButton = (PzuSwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The cast runs only after switchButton was found. A wrong-class root that lacks the switch
      // reports the missing switch, while the same root with the switch present fails here with
      // ClassCastException.
      final CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.addressCard;
      final MaterialCardView addressCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (addressCard == null) {
        break missingId;
      }

      // correspondenceAddressView is read from the addressView id, not from an id matching the
      // field name.
      id = R.id.addressView;
      final CorrespondenceAddressView correspondenceAddressView =
          (CorrespondenceAddressView) ViewBindings.findChildViewById(rootView, id);
      if (correspondenceAddressView == null) {
        break missingId;
      }

      id = R.id.addressEditText;
      final PzuEditText addressEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.addressLabelText;
      final TextView addressLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressLabelText == null) {
        break missingId;
      }

      id = R.id.progressView;
      final HorizontalProgressView progressView = (HorizontalProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // saveButton is looked up by the submitButton id, so the layout's button must carry that id.
      id = R.id.submitButton;
      final PzuButtonPrimary saveButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      final NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.footerText;
      final TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // contentLayout appears twice because it fills both the rootView and contentLayout
      // parameters; both come from the single cast above.
      return new FragmentVoyagerCorrespondenceAddressBinding(contentLayout, switchButton,
          contentLayout, addressCard, correspondenceAddressView, addressEditText, addressLabelText,
          progressView, saveButton, scrollView, footerText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    // Since the block exits at the first null, a layout lacking both progressView and footerText
    // reports progressView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
