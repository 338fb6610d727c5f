/*
 * Wraps a list item layout that consists of a single CardWithTextAndArrowView, exposed both as the
 * root and as card. inflate creates the view and bind casts it, with no child lookups. The only
 * failures are therefore a null view or a root of another type.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.jalralin.moje.ui.standard.card.CardWithTextAndArrowView;

import androidx.viewbinding.ViewBinding;

public final class ItemListCardWithTextAndArrowBinding implements ViewBinding {
  @NonNull
  private final CardWithTextAndArrowView rootView;

  @NonNull
  public final CardWithTextAndArrowView card;

  private ItemListCardWithTextAndArrowBinding(@NonNull CardWithTextAndArrowView rootView,
      @NonNull CardWithTextAndArrowView card) {
    this.rootView = rootView;
    this.card = card;
  }

  @NonNull
  public CardWithTextAndArrowView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListCardWithTextAndArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when attachToParent is true the item is added afterwards, so
    // parent must be non-null.
    View root = inflater.inflate(LayoutIds.itemListCardWithTextAndArrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListCardWithTextAndArrowBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // card and getRoot() are the same instance; the cast throws ClassCastException if the layout
    // root is another view type.
    CardWithTextAndArrowView card = (CardWithTextAndArrowView) rootView;

    return new ItemListCardWithTextAndArrowBinding((CardWithTextAndArrowView) rootView, card);
  }

  @NonNull
  public static ItemListCardWithTextAndArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
