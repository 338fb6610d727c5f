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

/**
 * Holds the 21 views of the offer-summary layout plus its root. Instances come only from bind, so
 * every public field is non-null.
 */
public final class FragmentVoyagerOfferSummaryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialCardView cardView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final PzuButtonSecondary secondaryButton;

  public final TextView priceView;

  public final TextView detailsView;

  public final PzuTextViewDrawableStartTop iconTextView;

  public final PzuButtonPrimary primaryButton;

  public final TextView labelView;

  public final TextView valueView;

  public final TextView noteView;

  public final MaterialCardView infoCardView;

  public final LinearLayout listLayout;

  public final TextView captionView;

  public final PzuTextViewDrawableStartTop actionTextView;

  public final TextView footerView;

  public final PzuTextViewDrawableStartTop arrowTextView;

  public final CardWithTextAndArrowView cardWithArrow;

  public final NestedScrollView scrollView;

  public final TextView bottomView;

  public final TextView endView;

  public final PzuTextViewDrawableStartTop endIconTextView;

  /**
   * Many arguments share a type (TextView, PzuTextViewDrawableStartTop, MaterialCardView), so
   * swapping two of them still compiles. Keep this order matched to the fields and to the call at
   * the end of bind.
   */
  private FragmentVoyagerOfferSummaryBinding(ConstraintLayout rootView, MaterialCardView cardView,
      TextView titleView, TextView subtitleView, PzuButtonSecondary secondaryButton,
      TextView priceView, TextView detailsView, PzuTextViewDrawableStartTop iconTextView,
      PzuButtonPrimary primaryButton, TextView labelView, TextView valueView, TextView noteView,
      MaterialCardView infoCardView, LinearLayout listLayout, TextView captionView,
      PzuTextViewDrawableStartTop actionTextView, TextView footerView,
      PzuTextViewDrawableStartTop arrowTextView, CardWithTextAndArrowView cardWithArrow,
      NestedScrollView scrollView, TextView bottomView, TextView endView,
      PzuTextViewDrawableStartTop endIconTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.secondaryButton = secondaryButton;
    this.priceView = priceView;
    this.detailsView = detailsView;
    this.iconTextView = iconTextView;
    this.primaryButton = primaryButton;
    this.labelView = labelView;
    this.valueView = valueView;
    this.noteView = noteView;
    this.infoCardView = infoCardView;
    this.listLayout = listLayout;
    this.captionView = captionView;
    this.actionTextView = actionTextView;
    this.footerView = footerView;
    this.arrowTextView = arrowTextView;
    this.cardWithArrow = cardWithArrow;
    this.scrollView = scrollView;
    this.bottomView = bottomView;
    this.endView = endView;
    this.endIconTextView = endIconTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerOfferSummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. The root is added to it only when
   * attachToParent is true, and parent must then be non-null.
   */
  public static FragmentVoyagerOfferSummaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerOfferSummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerOfferSummaryBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before the lookup so the error path can name the failing view. The order
    // below decides which id is reported when several are missing.
    missingId: {
      id = ViewResources.summaryCardView;
      // A view of the wrong type fails here with ClassCastException, not with the missing-view
      // message.
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewResources.summaryTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewResources.summarySubtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewResources.summarySecondaryButton;
      PzuButtonSecondary secondaryButton = (PzuButtonSecondary) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewResources.summaryPrice;
      TextView priceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ViewResources.summaryDetails;
      TextView detailsView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = ViewResources.summaryIconText;
      PzuTextViewDrawableStartTop iconTextView = (PzuTextViewDrawableStartTop) ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      // ViewResources.primaryButton is the same constant used by other bindings in this package.
      // Each lookup is made against this binding's own rootView.
      id = ViewResources.primaryButton;
      PzuButtonPrimary primaryButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewResources.summaryLabel;
      TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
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
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewResources.summaryCaption;
      TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = ViewResources.summaryActionText;
      PzuTextViewDrawableStartTop actionTextView = (PzuTextViewDrawableStartTop) ViewBindings.findChildViewById(rootView,
          id);
      if (actionTextView == null) {
        break missingId;
      }

      id = ViewResources.summaryFooter;
      TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = ViewResources.summaryArrowText;
      PzuTextViewDrawableStartTop arrowTextView = (PzuTextViewDrawableStartTop) ViewBindings.findChildViewById(rootView,
          id);
      if (arrowTextView == null) {
        break missingId;
      }

      id = ViewResources.summaryCardWithArrow;
      CardWithTextAndArrowView cardWithArrow = (CardWithTextAndArrowView) ViewBindings.findChildViewById(rootView, id);
      if (cardWithArrow == null) {
        break missingId;
      }

      // ViewResources.scrollView is also used by the residential-address binding.
      id = ViewResources.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewResources.summaryBottom;
      TextView bottomView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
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

      // The argument order mirrors the lookup order above. A root that is not a ConstraintLayout
      // throws ClassCastException here, after all lookups succeed.
      return new FragmentVoyagerOfferSummaryBinding((ConstraintLayout) rootView, cardView,
          titleView, subtitleView, secondaryButton, priceView, detailsView, iconTextView,
          primaryButton, labelView, valueView, noteView, infoCardView, listLayout, captionView,
          actionTextView, footerView, arrowTextView, cardWithArrow, scrollView, bottomView,
          endView, endIconTextView);
    }
    // Only the break statements reach this line, with id naming the first view that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
