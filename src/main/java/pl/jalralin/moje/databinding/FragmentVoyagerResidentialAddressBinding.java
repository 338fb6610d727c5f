/*
 * Wraps the views of the voyager residential address layout in typed fields for one screen. The
 * root itself is taken as a CoordinatorLayout, and eight further views are found by id in a fixed
 * order. Any one of them being absent aborts binding with a NullPointerException that names the
 * missing id. The inflate methods always end in bind, so both ways of getting an instance apply
 * the same checks.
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
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;
import pl.jalralin.moje.ui.standard.progress.HorizontalProgressView;

public final class FragmentVoyagerResidentialAddressBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView. It comes from casting the root, not from an id lookup,
   * so it and getRoot() are interchangeable.
   */
  public final CoordinatorLayout rootCoordinator;

  public final PzuEditText addressEditText;

  public final TextView label;

  public final HorizontalProgressView progressView;

  public final PzuButtonPrimary submitButton;

  public final MaterialCardView cardView;

  public final CorrespondenceAddressView addressView;

  public final NestedScrollView scrollView;

  /**
   * Bound from the id residential_footer_text, not footer_text, so the layout must use that exact
   * id.
   */
  public final TextView footerText;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private FragmentVoyagerResidentialAddressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout rootCoordinator, @NonNull PzuEditText addressEditText,
      @NonNull TextView label, @NonNull HorizontalProgressView progressView,
      @NonNull PzuButtonPrimary submitButton, @NonNull MaterialCardView cardView,
      @NonNull CorrespondenceAddressView addressView, @NonNull NestedScrollView scrollView,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.rootCoordinator = rootCoordinator;
    this.addressEditText = addressEditText;
    this.label = label;
    this.progressView = progressView;
    this.submitButton = submitButton;
    this.cardView = cardView;
    this.addressView = addressView;
    this.scrollView = scrollView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerResidentialAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerResidentialAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout root itself. Attachment, if requested,
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_voyager_residential_address, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerResidentialAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a CoordinatorLayout fails with
      // ClassCastException before any id is checked.
      CoordinatorLayout rootCoordinator = (CoordinatorLayout) rootView;

      // From here, each step records its id first, so the failure message after a break names the
      // view that was absent.
      id = R.id.address_edit_text;
      PzuEditText addressEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (addressEditText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.progress_view;
      HorizontalProgressView progressView =
          (HorizontalProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      PzuButtonPrimary submitButton =
          (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.address_view;
      CorrespondenceAddressView addressView =
          (CorrespondenceAddressView) ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.residential_footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view. The root is passed twice, as rootView
      // and as rootCoordinator.
      return new FragmentVoyagerResidentialAddressBinding((CoordinatorLayout) rootView,
          rootCoordinator, addressEditText, label, progressView, submitButton, cardView,
          addressView, scrollView, footerText);
    }
    // getResourceName converts the recorded id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
