/*
 * Binds the offer summary layout. inflate creates the view tree and passes its root to bind, which
 * resolves twenty-two child views in a fixed order and stores them, with the ConstraintLayout
 * root, in public final fields. Field names often differ from the resource ids they come from; for
 * example, nextButton is read from summarySecondaryButton, so the pairing is recorded only in
 * bind. The first id not found stops the lookup and is reported by name through a
 * NullPointerException. A root of another type fails with ClassCastException only after all the
 * lookups pass.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.ViewResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;
import pl.jalralin.moje.ui.standard.card.CardWithTextAndArrowView;
import pl.jalralin.moje.ui.standard.textview.PzuTextViewDrawableStartTop;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVoyagerOfferSummaryBinding implements ViewBinding {
  /**
   * Root returned by getRoot, typed as ConstraintLayout so callers need no cast.
   */
  private final ConstraintLayout rootView;

  public final MaterialCardView saveQuotationView;

  public final TextView coveragesTextView;

  public final TextView insurerTextView;

  public final PzuButtonPrimary nextButton;

  public final TextView offerDescriptionTextView;

  public final TextView proposalNumberTextView;

  public final PzuTextViewDrawableStartTop hideTextView;

  public final PzuButtonSecondary editOfferButton;

  public final TextView insurerLabel;

  public final TextView valueView;

  public final TextView noteView;

  public final MaterialCardView infoCardView;

  public final LinearLayout listLayout;

  public final TextView travelDateTextView;

  public final PzuTextViewDrawableStartTop actionTextView;

  public final TextView proposalNumberLabel;

  public final PzuTextViewDrawableStartTop showTextView;

  public final CardWithTextAndArrowView cardWithArrow;

  public final NestedScrollView scrollView;

  public final TextView travelDateLabel;

  public final TextView endView;

  public final PzuTextViewDrawableStartTop endIconTextView;

  /**
   * Arguments are assigned by position, and many of them share the TextView or
   * PzuTextViewDrawableStartTop type. Swapping two of them here, or at the call in bind, still
   * compiles but exposes the wrong views under these field names.
   */
  private FragmentVoyagerOfferSummaryBinding(ConstraintLayout rootView, MaterialCardView saveQuotationView,
      TextView coveragesTextView, TextView insurerTextView, PzuButtonPrimary nextButton,
      TextView offerDescriptionTextView, TextView proposalNumberTextView, PzuTextViewDrawableStartTop hideTextView,
      PzuButtonSecondary editOfferButton, TextView insurerLabel, TextView valueView, TextView noteView,
      MaterialCardView infoCardView, LinearLayout listLayout, TextView travelDateTextView,
      PzuTextViewDrawableStartTop actionTextView, TextView proposalNumberLabel,
      PzuTextViewDrawableStartTop showTextView, CardWithTextAndArrowView cardWithArrow,
      NestedScrollView scrollView, TextView travelDateLabel, TextView endView,
      PzuTextViewDrawableStartTop endIconTextView) {
    this.rootView = rootView;
    this.saveQuotationView = saveQuotationView;
    this.coveragesTextView = coveragesTextView;
    this.insurerTextView = insurerTextView;
    this.nextButton = nextButton;
    this.offerDescriptionTextView = offerDescriptionTextView;
    this.proposalNumberTextView = proposalNumberTextView;
    this.hideTextView = hideTextView;
    this.editOfferButton = editOfferButton;
    this.insurerLabel = insurerLabel;
    this.valueView = valueView;
    this.noteView = noteView;
    this.infoCardView = infoCardView;
    this.listLayout = listLayout;
    this.travelDateTextView = travelDateTextView;
    this.actionTextView = actionTextView;
    this.proposalNumberLabel = proposalNumberLabel;
    this.showTextView = showTextView;
    this.cardWithArrow = cardWithArrow;
    this.scrollView = scrollView;
    this.travelDateLabel = travelDateLabel;
    this.endView = endView;
    this.endIconTextView = endIconTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerOfferSummaryBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerOfferSummaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches the view. bind therefore
    // receives the layout root, and attachment happens separately below.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerOfferSummary, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerOfferSummaryBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A missing view breaks out to the throw with id left at that view. For example, if the first
    // seven lookups succeed but editOfferButton is absent, id equals ViewResources.editOfferButton
    // when control reaches the throw.
    missingId: {
      id = ViewResources.summaryCardView;
      MaterialCardView saveQuotationView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (saveQuotationView == null) {
        break missingId;
      }

      id = ViewResources.summaryTitle;
      TextView coveragesTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coveragesTextView == null) {
        break missingId;
      }

      id = ViewResources.summarySubtitle;
      TextView insurerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (insurerTextView == null) {
        break missingId;
      }

      id = ViewResources.summarySecondaryButton;
      // The cast checks the runtime class, so the view at summarySecondaryButton must be a
      // PzuButtonPrimary or a subclass. Otherwise binding fails with ClassCastException and not
      // with the missing-view message.
      PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewResources.summaryPrice;
      TextView offerDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (offerDescriptionTextView == null) {
        break missingId;
      }

      id = ViewResources.summaryDetails;
      TextView proposalNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (proposalNumberTextView == null) {
        break missingId;
      }

      id = ViewResources.summaryIconText;
      PzuTextViewDrawableStartTop hideTextView = (PzuTextViewDrawableStartTop) ViewBindings.findChildViewById(rootView, id);
      if (hideTextView == null) {
        break missingId;
      }

      // ViewResources.editOfferButton is the same constant used by other bindings in this package.
      // Each lookup is made against this binding's own rootView.
      id = ViewResources.editOfferButton;
      PzuButtonSecondary editOfferButton = (PzuButtonSecondary) ViewBindings.findChildViewById(rootView, id);
      if (editOfferButton == null) {
        break missingId;
      }

      id = ViewResources.summaryLabel;
      TextView insurerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (insurerLabel == null) {
        break missingId;
      }

      id = ViewResources.summaryValue;
      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewResources.summaryNote;
      TextView noteView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = ViewResources.summaryInfoCard;
      MaterialCardView infoCardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (infoCardView == null) {
        break missingId;
      }

      id = ViewResources.summaryList;
      // The view at summaryList must be a LinearLayout or a subclass. Any other ViewGroup here
      // throws ClassCastException at this line.
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewResources.summaryCaption;
      TextView travelDateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (travelDateTextView == null) {
        break missingId;
      }

      id = ViewResources.summaryActionText;
      PzuTextViewDrawableStartTop actionTextView = (PzuTextViewDrawableStartTop) ViewBindings.findChildViewById(rootView,
          id);
      if (actionTextView == null) {
        break missingId;
      }

      id = ViewResources.summaryFooter;
      TextView proposalNumberLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (proposalNumberLabel == null) {
        break missingId;
      }

      id = ViewResources.summaryArrowText;
      PzuTextViewDrawableStartTop showTextView = (PzuTextViewDrawableStartTop) ViewBindings.findChildViewById(rootView,
          id);
      if (showTextView == null) {
        break missingId;
      }

      id = ViewResources.summaryCardWithArrow;
      CardWithTextAndArrowView cardWithArrow = (CardWithTextAndArrowView) ViewBindings.findChildViewById(rootView, id);
      if (cardWithArrow == null) {
        break missingId;
      }

      // scrollView is an id also read by the residential address binding. The search is confined
      // to this rootView, so only this layout's view is found.
      id = ViewResources.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewResources.summaryBottom;
      TextView travelDateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (travelDateLabel == null) {
        break missingId;
      }

      id = ViewResources.summaryEnd;
      TextView endView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = ViewResources.summaryEndIconText;
      PzuTextViewDrawableStartTop endIconTextView = (PzuTextViewDrawableStartTop) ViewBindings.findChildViewById(rootView,
          id);
      if (endIconTextView == null) {
        break missingId;
      }

      // The root cast comes last, after all twenty-two lookups, so a wrong root type surfaces only
      // when every child exists.
      return new FragmentVoyagerOfferSummaryBinding((ConstraintLayout) rootView, saveQuotationView,
          coveragesTextView, insurerTextView, nextButton, offerDescriptionTextView, proposalNumberTextView, hideTextView,
          editOfferButton, insurerLabel, valueView, noteView, infoCardView, listLayout, travelDateTextView,
          actionTextView, proposalNumberLabel, showTextView, cardWithArrow, scrollView, travelDateLabel,
          endView, endIconTextView);
    }
    // The id is turned into its resource name for the message. An id that is not a known resource
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
