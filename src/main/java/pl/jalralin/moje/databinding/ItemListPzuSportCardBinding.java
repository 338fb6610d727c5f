/*
 * Wraps item_list_pzu_sport_card, whose root is a CardView with no looked-up children; bind only
 * checks and casts the root, so rootView and cardView end up as the same object.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pl.jalralin.moje.R;

public final class ItemListPzuSportCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  private ItemListPzuSportCardBinding(@NonNull CardView rootView,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPzuSportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPzuSportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_pzu_sport_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPzuSportCardBinding bind(@NonNull View rootView) {
    // An explicit null check gives a named NullPointerException, since no child lookup exists here
    // to report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a CardView; the same reference is then
    // passed twice below.
    CardView cardView = (CardView) rootView;

    return new ItemListPzuSportCardBinding((CardView) rootView, cardView);
  }
}
