/*
 * Holds typed references to the views of the fragment_sport_payment_cart layout, rooted at a
 * FrameLayout. The layout contains a card, an item list, summary, total and title texts, a confirm
 * button, and content, error and progress views. inflate builds the tree and passes its root to
 * bind. bind looks up nine children in a fixed order and returns a binding only when all of them
 * exist; the first child not found ends the search, and a NullPointerException names it by
 * resource name. Field order, constructor parameter order and lookup order all differ, so match
 * each argument by name when editing.
 */
package pl.jalralin.moje.feature.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

import res.Id;
import res.Layout;
import pl.jalralin.moje.R;

public final class FragmentSportPaymentCartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final PzuButtonPrimary confirmButton;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ConstraintLayout subscriptionContentView;

  @NonNull
  public final PzuErrorView subscriptionsErrorView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final PzuFullScreenProgressLoaderView subscriptionsProgressView;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow neither the field order nor the lookup order. For example, summaryText is
   * the eighth argument although it is the third lookup, so any reordering here must be mirrored
   * at the call in bind.
   */
  private FragmentSportPaymentCartBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView card, @NonNull PzuButtonPrimary confirmButton,
      @NonNull ConstraintLayout subscriptionContentView, @NonNull PzuErrorView subscriptionsErrorView,
      @NonNull RecyclerView itemList, @NonNull PzuFullScreenProgressLoaderView subscriptionsProgressView,
      @NonNull TextView summaryText, @NonNull TextView totalText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.card = card;
    this.confirmButton = confirmButton;
    this.summaryText = summaryText;
    this.subscriptionContentView = subscriptionContentView;
    this.subscriptionsErrorView = subscriptionsErrorView;
    this.itemList = itemList;
    this.subscriptionsProgressView = subscriptionsProgressView;
    this.totalText = totalText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportPaymentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportPaymentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind sees the new root, and it is added to parent only
    // when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(Layout.fragment_sport_payment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportPaymentCartBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: each failed lookup jumps past the return to the throw, so the code after the
    // block runs only when a child is missing.
    missingId: {
      id = Id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = Id.confirmButton;
      PzuButtonPrimary confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = Id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = Id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The content, error and progress views are all required children, found by id like the
      // others; a layout lacking any one of them makes bind throw.
      id = Id.subscriptionContentView;
      ConstraintLayout subscriptionContentView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionContentView == null) {
        break missingId;
      }

      id = Id.subscriptionsErrorView;
      PzuErrorView subscriptionsErrorView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsErrorView == null) {
        break missingId;
      }

      id = Id.subscriptionsProgressView;
      PzuFullScreenProgressLoaderView subscriptionsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsProgressView == null) {
        break missingId;
      }

      id = Id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // This lookup takes its id from R.id, unlike the other lookups, which use Id. The error path
      // resolves whichever value is stored in id through getResourceName.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout, even when all
      // nine children were found.
      return new FragmentSportPaymentCartBinding((FrameLayout) rootView, card, confirmButton, subscriptionContentView,
          subscriptionsErrorView, itemList, subscriptionsProgressView, summaryText, totalText, titleText);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name, and that
    // exception would then reach the caller instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
