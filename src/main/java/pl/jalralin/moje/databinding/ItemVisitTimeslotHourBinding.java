/*
 * Binds the visit timeslot hour layout, whose root is a MaterialCardView, to fields for that card
 * and three TextView children. inflate builds the view tree and hands its root to bind, which
 * checks the children in order and throws on the first one absent, so a returned binding has no
 * null fields.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.R;

public final class ItemVisitTimeslotHourBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView priceTextView;

  private ItemVisitTimeslotHourBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitTimeslotHourBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is left detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitTimeslotHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_visit_timeslot_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitTimeslotHourBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's ID in id.
    int id;
    missingId: {
      // cardView is the root itself, so it and rootView refer to the same object. This cast runs
      // before any lookup, so a root of the wrong type fails with ClassCastException ahead of any
      // missing-child check.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = 2131362354;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362532;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362965;
      // Checks stop at the first null: if both secondText and priceTextView are absent, the
      // message names only the secondText ID, which is checked first.
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      return new ItemVisitTimeslotHourBinding((MaterialCardView) rootView, cardView, firstText,
          secondText, priceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
