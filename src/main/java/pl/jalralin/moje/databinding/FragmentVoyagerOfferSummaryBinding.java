/*
 * Inflates fragment_voyager_offer_summary and binds twenty-three descendant views to public final
 * fields on a ConstraintLayout root. These are twelve plain TextViews, four
 * PzuTextViewDrawableStartTop views and two MaterialCardViews, plus one each of progress view,
 * primary button, LinearLayout, arrow card and NestedScrollView. inflate builds the tree and
 * passes it to bind. bind resolves every id before constructing anything, so a binding exists only
 * when all twenty-three views were found. The first absent view stops the lookups and raises
 * NullPointerException.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.card.CardWithTextAndArrowView;
import pl.jalralin.moje.ui.standard.progress.HorizontalProgressView;
import pl.jalralin.moje.ui.standard.textview.PzuTextViewDrawableStartTop;

/**
 * cardView is bound from offer_card_view rather than card_view, while the numbered text and icon
 * fields follow ids with matching names.
 */
public final class FragmentVoyagerOfferSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final HorizontalProgressView progressView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final PzuTextViewDrawableStartTop firstIconTextView;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final TextView eighthTextView;

  @NonNull
  public final MaterialCardView secondCardView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView ninthTextView;

  @NonNull
  public final PzuTextViewDrawableStartTop secondIconTextView;

  @NonNull
  public final TextView tenthTextView;

  @NonNull
  public final PzuTextViewDrawableStartTop thirdIconTextView;

  @NonNull
  public final CardWithTextAndArrowView arrowCardView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView eleventhTextView;

  @NonNull
  public final TextView twelfthTextView;

  @NonNull
  public final PzuTextViewDrawableStartTop fourthIconTextView;

  /**
   * Takes the root plus twenty-three views, twenty-four arguments in all. Adding a view means
   * adding a field, a parameter, an assignment and a lookup in bind, with the argument in the same
   * position in the constructor call.
   */
  private FragmentVoyagerOfferSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull HorizontalProgressView progressView,
      @NonNull TextView fifthTextView, @NonNull PzuTextViewDrawableStartTop firstIconTextView,
      @NonNull PzuButtonPrimary primaryButton, @NonNull TextView sixthTextView,
      @NonNull TextView seventhTextView, @NonNull TextView eighthTextView,
      @NonNull MaterialCardView secondCardView, @NonNull LinearLayout linearLayout,
      @NonNull TextView ninthTextView, @NonNull PzuTextViewDrawableStartTop secondIconTextView,
      @NonNull TextView tenthTextView, @NonNull PzuTextViewDrawableStartTop thirdIconTextView,
      @NonNull CardWithTextAndArrowView arrowCardView, @NonNull NestedScrollView scrollView,
      @NonNull TextView eleventhTextView, @NonNull TextView twelfthTextView,
      @NonNull PzuTextViewDrawableStartTop fourthIconTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.progressView = progressView;
    this.fifthTextView = fifthTextView;
    this.firstIconTextView = firstIconTextView;
    this.primaryButton = primaryButton;
    this.sixthTextView = sixthTextView;
    this.seventhTextView = seventhTextView;
    this.eighthTextView = eighthTextView;
    this.secondCardView = secondCardView;
    this.linearLayout = linearLayout;
    this.ninthTextView = ninthTextView;
    this.secondIconTextView = secondIconTextView;
    this.tenthTextView = tenthTextView;
    this.thirdIconTextView = thirdIconTextView;
    this.arrowCardView = arrowCardView;
    this.scrollView = scrollView;
    this.eleventhTextView = eleventhTextView;
    this.twelfthTextView = twelfthTextView;
    this.fourthIconTextView = fourthIconTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, so it is the same object the inflate overloads
    // created or received.
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerOfferSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, leaving the root detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerOfferSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent, when given, only supplies layout params; the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_voyager_offer_summary, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerOfferSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      // Lookups follow the constructor order and stop at the first miss. If offer_card_view is
      // absent, the exception names only "pl.jalralin.moje:id/offer_card_view", even when later views
      // are also missing.
      id = R.id.offer_card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // progress_view sits between fourth_text_view and fifth_text_view in the lookup sequence, so
      // if it and fifth_text_view are both missing the message names progress_view.
      id = R.id.progress_view;
      HorizontalProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.fifth_text_view;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.first_icon_text_view;
      // Each icon text view must be a PzuTextViewDrawableStartTop; a plain TextView under this id
      // makes the typed assignment throw ClassCastException rather than report a missing view.
      PzuTextViewDrawableStartTop firstIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstIconTextView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      PzuButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.sixth_text_view;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = R.id.seventh_text_view;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = R.id.eighth_text_view;
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = R.id.second_card_view;
      MaterialCardView secondCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondCardView == null) {
        break missingId;
      }

      // Bound as a plain LinearLayout; its children are not bound individually unless they carry
      // one of the ids looked up here.
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ninth_text_view;
      TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
      if (ninthTextView == null) {
        break missingId;
      }

      id = R.id.second_icon_text_view;
      PzuTextViewDrawableStartTop secondIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconTextView == null) {
        break missingId;
      }

      id = R.id.tenth_text_view;
      TextView tenthTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenthTextView == null) {
        break missingId;
      }

      id = R.id.third_icon_text_view;
      PzuTextViewDrawableStartTop thirdIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdIconTextView == null) {
        break missingId;
      }

      // If several descendants share an id, the lookup returns just one of them, so duplicate ids
      // in the layout do not fail here.
      id = R.id.arrow_card_view;
      CardWithTextAndArrowView arrowCardView = ViewBindings.findChildViewById(rootView, id);
      if (arrowCardView == null) {
        break missingId;
      }

      // scroll_view is searched from rootView like every other id, so views inside it resolve
      // regardless of lookup order.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.eleventh_text_view;
      TextView eleventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (eleventhTextView == null) {
        break missingId;
      }

      id = R.id.twelfth_text_view;
      TextView twelfthTextView = ViewBindings.findChildViewById(rootView, id);
      if (twelfthTextView == null) {
        break missingId;
      }

      // Last of the twenty-three checks; reaching the constructor below means no lookup returned
      // null.
      id = R.id.fourth_icon_text_view;
      PzuTextViewDrawableStartTop fourthIconTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthIconTextView == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentVoyagerOfferSummaryBinding((ConstraintLayout) rootView, cardView,
          firstTextView, secondTextView, thirdTextView, fourthTextView, progressView, fifthTextView,
          firstIconTextView, primaryButton, sixthTextView, seventhTextView, eighthTextView,
          secondCardView, linearLayout, ninthTextView, secondIconTextView, tenthTextView,
          thirdIconTextView, arrowCardView, scrollView, eleventhTextView, twelfthTextView,
          fourthIconTextView);
    }
    // id still holds the value assigned just before the failed lookup, which is why each step sets
    // id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout that has every view except twelfth_text_view fails with "Missing required
    // view with ID: pl.jalralin.moje:id/twelfth_text_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
