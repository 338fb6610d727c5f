/*
 * Wraps the views of the voyager save-quotation layout in typed fields. A ConstraintLayout root
 * holds a form with an edit text, an acceptance checkbox, statements and a button. bind searches
 * for thirteen views by id in a fixed order and creates the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find. Several field
 * names differ from the ids they are read from, so the id used in bind, not the field name,
 * decides which view a field holds.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.card.CardWithTextAndArrowView;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.standard.statements.StatementsView;

public final class FragmentVoyagerSaveQuotationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardWithTextAndArrowView cardTop;

  public final ConstraintLayout contentLayout;

  public final PzuEditText editText;

  public final PzuErrorView errorView;

  /**
   * Read from the id quotation_card, not card_view.
   */
  public final MaterialCardView cardView;

  public final NestedScrollView scrollView;

  public final MaterialCheckBox acceptCheckBox;

  public final TextView descriptionText;

  public final ConstraintLayout footerLayout;

  public final TextView footerText;

  /**
   * Read from the id save_button, not submit_button, even though the field shares its name with
   * the submit buttons of the other voyager bindings.
   */
  public final PzuButtonPrimary submitButton;

  /**
   * Read from the id statements_card. Despite its name, this field is a MaterialCardView, not the
   * CardWithTextAndArrowView type used by cardTop.
   */
  public final MaterialCardView cardBottom;

  public final StatementsView statementsView;

  /**
   * Private; only bind creates instances, after confirming every view exists.
   */
  private FragmentVoyagerSaveQuotationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardWithTextAndArrowView cardTop, @NonNull ConstraintLayout contentLayout,
      @NonNull PzuEditText editText, @NonNull PzuErrorView errorView,
      @NonNull MaterialCardView cardView, @NonNull NestedScrollView scrollView,
      @NonNull MaterialCheckBox acceptCheckBox, @NonNull TextView descriptionText,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView footerText,
      @NonNull PzuButtonPrimary submitButton, @NonNull MaterialCardView cardBottom,
      @NonNull StatementsView statementsView) {
    this.rootView = rootView;
    this.cardTop = cardTop;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.errorView = errorView;
    this.cardView = cardView;
    this.scrollView = scrollView;
    this.acceptCheckBox = acceptCheckBox;
    this.descriptionText = descriptionText;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.submitButton = submitButton;
    this.cardBottom = cardBottom;
    this.statementsView = statementsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout. contentLayout and footerLayout are
    // separate ConstraintLayout views found inside it.
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerSaveQuotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerSaveQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root. The parent,
    // if present, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_voyager_save_quotation, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerSaveQuotationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving the labelled block by break skips the constructor and falls through to the error
    // path, with id still set to the lookup that returned null. For example, a layout missing
    // quotation_card breaks after four successful lookups, and the message names quotation_card.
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

      id = R.id.edit_text;
      PzuEditText editText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.error_view;
      PzuErrorView errorView = (PzuErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.quotation_card;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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

      // The local is called submitButton, but the id searched is save_button, so a layout that
      // only has submit_button fails at this step.
      id = R.id.save_button;
      PzuButtonPrimary submitButton =
          (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.statements_card;
      MaterialCardView cardBottom = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.statements_view;
      StatementsView statementsView =
          (StatementsView) ViewBindings.findChildViewById(rootView, id);
      if (statementsView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here. A different root type raises
      // ClassCastException after every lookup has already passed.
      return new FragmentVoyagerSaveQuotationBinding((ConstraintLayout) rootView, cardTop,
          contentLayout, editText, errorView, cardView, scrollView, acceptCheckBox, descriptionText,
          footerLayout, footerText, submitButton, cardBottom, statementsView);
    }
    // getResourceName yields the package-qualified name of the id that failed, which is appended
    // to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
