/*
 * Binds the variant card item, rooted in a FrameLayout, to ten child views: a badge, a list, two
 * buttons, four text views, an inner card and a content layout. inflate creates the tree from the
 * layout and passes its root to bind. bind checks each id in a fixed order and throws for the
 * first one absent, so a caller gets either every field filled or no binding at all. Unlike the
 * question and travel-date cards, cardView here is a descendant found by id rather than the root
 * itself. Every field is final and set once in the private constructor.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVoyagerVariantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView recommendedBadge;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PzuButtonPrimary nextButton;

  @NonNull
  public final PzuButtonSecondary customizeButton;

  @NonNull
  public final TextView priceBeforeDiscountTextView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView amountText;

  /**
   * This is a child located by id inside the FrameLayout root, not the root cast to a card.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  private ItemVoyagerVariantBinding(@NonNull FrameLayout rootView, @NonNull TextView recommendedBadge,
      @NonNull RecyclerView recyclerView, @NonNull PzuButtonPrimary nextButton,
      @NonNull PzuButtonSecondary customizeButton, @NonNull TextView priceBeforeDiscountTextView,
      @NonNull TextView labelText, @NonNull TextView hintText, @NonNull TextView amountText,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.recommendedBadge = recommendedBadge;
    this.recyclerView = recyclerView;
    this.nextButton = nextButton;
    this.customizeButton = customizeButton;
    this.priceBeforeDiscountTextView = priceBeforeDiscountTextView;
    this.labelText = labelText;
    this.hintText = hintText;
    this.amountText = amountText;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params for the root; it is attached in the step
    // below, and only when asked.
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerVariant, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerVariantBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the same order the constructor takes its views, and only the earliest missing
    // one in this sequence is reported. For example, if both nextButton and hintText are absent,
    // the message names nextButton.
    missingId: {
      id = ViewResources.recommendedBadge;
      TextView recommendedBadge = ViewBindings.findChildViewById(rootView, id);
      if (recommendedBadge == null) {
        break missingId;
      }

      id = ViewResources.recyclerView;
      // findChildViewById searches the descendants of the root but not the root itself. These
      // views may therefore sit at any depth, such as inside contentLayout or cardView.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewResources.nextButton;
      PzuButtonPrimary nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewResources.customizeButton;
      PzuButtonSecondary customizeButton = ViewBindings.findChildViewById(rootView, id);
      if (customizeButton == null) {
        break missingId;
      }

      id = ViewResources.priceBeforeDiscountTextView;
      TextView priceBeforeDiscountTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceBeforeDiscountTextView == null) {
        break missingId;
      }

      id = ViewResources.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewResources.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewResources.answerText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewResources.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewResources.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, so a root of another type shows up as
      // ClassCastException only after all ten children have been found.
      return new ItemVoyagerVariantBinding((FrameLayout) rootView, recommendedBadge, recyclerView,
          nextButton, customizeButton, priceBeforeDiscountTextView, labelText, hintText, amountText, cardView,
          contentLayout);
    }
    // The id left over from the failed step is resolved to its resource name to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVoyagerVariantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }
}
