/*
 * Wraps the views of the voyager regulations layout in typed, final fields, so a screen can reach
 * each view without repeated lookups. Both inflate methods create the layout and then hand its
 * root to bind; bind can also be called directly on a root that was inflated elsewhere. bind looks
 * up seventeen views by id in a fixed order. It builds the binding only when every lookup
 * succeeds. The first view that cannot be found ends the search with a NullPointerException that
 * names its id.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.voyager.regulations.view.RegulationDownloadView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.card.CardWithTextAndArrowView;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.standard.progress.HorizontalProgressView;
import pl.jalralin.moje.ui.standard.statements.StatementsView;

public final class FragmentVoyagerRegulationsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers attach or return the whole layout
   * through the ViewBinding interface.
   */
  private final FrameLayout rootView;

  /**
   * Every public field is non-null once an instance exists, because bind calls the constructor
   * only after all of its lookups have returned a view.
   */
  public final CardWithTextAndArrowView cardTop;

  public final ConstraintLayout contentLayout;

  /**
   * Has the same view type as cardTop. The two are told apart only by the ids card_top and
   * card_bottom, so swapping the ids in the layout would silently swap these fields.
   */
  public final CardWithTextAndArrowView cardBottom;

  public final PzuErrorView errorView;

  public final HorizontalProgressView progressView;

  public final PzuButtonPrimary submitButton;

  public final MaterialCardView cardUpper;

  public final StatementsView statementsFirst;

  public final RegulationDownloadView downloadView;

  public final TextView titleText;

  public final MaterialCardView cardLower;

  /**
   * Pairs with statementsFirst in the same way: both are StatementsView instances, bound from the
   * ids statements_second and statements_first.
   */
  public final StatementsView statementsSecond;

  public final NestedScrollView scrollView;

  public final MaterialCheckBox acceptCheckBox;

  public final TextView descriptionText;

  public final ConstraintLayout footerLayout;

  public final TextView footerText;

  /**
   * Private, so instances come only from bind, which is what guarantees that no argument is null.
   */
  private FragmentVoyagerRegulationsBinding(@NonNull FrameLayout rootView,
      @NonNull CardWithTextAndArrowView cardTop, @NonNull ConstraintLayout contentLayout,
      @NonNull CardWithTextAndArrowView cardBottom, @NonNull PzuErrorView errorView,
      @NonNull HorizontalProgressView progressView, @NonNull PzuButtonPrimary submitButton,
      @NonNull MaterialCardView cardUpper, @NonNull StatementsView statementsFirst,
      @NonNull RegulationDownloadView downloadView, @NonNull TextView titleText,
      @NonNull MaterialCardView cardLower, @NonNull StatementsView statementsSecond,
      @NonNull NestedScrollView scrollView, @NonNull MaterialCheckBox acceptCheckBox,
      @NonNull TextView descriptionText, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.cardTop = cardTop;
    this.contentLayout = contentLayout;
    this.cardBottom = cardBottom;
    this.errorView = errorView;
    this.progressView = progressView;
    this.submitButton = submitButton;
    this.cardUpper = cardUpper;
    this.statementsFirst = statementsFirst;
    this.downloadView = downloadView;
    this.titleText = titleText;
    this.cardLower = cardLower;
    this.statementsSecond = statementsSecond;
    this.scrollView = scrollView;
    this.acceptCheckBox = acceptCheckBox;
    this.descriptionText = descriptionText;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerRegulationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerRegulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. When parent is non-null, the
    // inflater still uses it to build the root's layout params. The returned view is therefore the
    // layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_voyager_regulations, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerRegulationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. A break therefore leaves id holding the id
    // that failed. For example, if card_top is found but content_layout is not, the block exits
    // with id set to R.id.content_layout, and none of the fifteen later ids are searched.
    missingId: {
      id = R.id.card_top;
      CardWithTextAndArrowView cardTop =
          (CardWithTextAndArrowView) ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.card_bottom;
      CardWithTextAndArrowView cardBottom =
          (CardWithTextAndArrowView) ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.error_view;
      PzuErrorView errorView = (PzuErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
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

      id = R.id.card_upper;
      MaterialCardView cardUpper = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardUpper == null) {
        break missingId;
      }

      id = R.id.statements_first;
      StatementsView statementsFirst =
          (StatementsView) ViewBindings.findChildViewById(rootView, id);
      if (statementsFirst == null) {
        break missingId;
      }

      id = R.id.download_view;
      RegulationDownloadView downloadView =
          (RegulationDownloadView) ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_lower;
      MaterialCardView cardLower = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardLower == null) {
        break missingId;
      }

      id = R.id.statements_second;
      StatementsView statementsSecond =
          (StatementsView) ViewBindings.findChildViewById(rootView, id);
      if (statementsSecond == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.accept_check_box;
      MaterialCheckBox acceptCheckBox =
          (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (acceptCheckBox == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, after all lookups. A layout whose top view is a
      // different type throws ClassCastException instead of the missing-view error.
      return new FragmentVoyagerRegulationsBinding((FrameLayout) rootView, cardTop, contentLayout,
          cardBottom, errorView, progressView, submitButton, cardUpper, statementsFirst,
          downloadView, titleText, cardLower, statementsSecond, scrollView, acceptCheckBox,
          descriptionText, footerLayout, footerText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message shows the readable id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
