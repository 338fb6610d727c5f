/*
 * Binds item_product_item, a MaterialCardView root, to thirteen child fields: ten TextViews, an
 * ImageView, a Barrier and a ConstraintLayout. Both inflate overloads end in bind, which looks the
 * children up by id in a fixed order and either passes them to the private constructor or throws a
 * NullPointerException naming the first id it could not find. The fields are plain references into
 * the inflated hierarchy.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.R;

/**
 * Binding for item_product_item: every field is a child of the root MaterialCardView, found by id.
 */
public final class ItemProductItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier badgeSubscription;

  @NonNull
  public final TextView row4;

  @NonNull
  public final ConstraintLayout sideButtonSzewron;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView sideButtonText;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView row1;

  @NonNull
  public final TextView row2;

  @NonNull
  public final TextView row3;

  @NonNull
  public final TextView row5WithMargin;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Parameter order is not field order: textView1, sideButtonText, badgeSubscription, row4, sideButtonSzewron,
   * textView3 to textView8, imageView, textView9. Nine TextView parameters share a type, so a
   * reordered call still compiles but binds the wrong views.
   */
  private ItemProductItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView textView1,
      @NonNull TextView sideButtonText, @NonNull Barrier badgeSubscription,
      @NonNull TextView row4,
      @NonNull ConstraintLayout sideButtonSzewron, @NonNull TextView textView3,
      @NonNull TextView row1, @NonNull TextView row2, @NonNull TextView row3,
      @NonNull TextView row5WithMargin, @NonNull TextView textView8, @NonNull ImageView imageView,
      @NonNull TextView textView9) {
    // Assignments go by name, so the mixed parameter order does not matter here; it matters only
    // for the positional call in bind.
    this.rootView = rootView;
    this.badgeSubscription = badgeSubscription;
    this.row4 = row4;
    this.sideButtonSzewron = sideButtonSzewron;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.sideButtonText = sideButtonText;
    this.textView3 = textView3;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row5WithMargin = row5WithMargin;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root carries no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the new root; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.item_product_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Thirteen guarded lookups; the first null breaks out and the rest are skipped. For example,
    // if row2 and textView9 are both missing, the seven lookups before row2 succeed, the break
    // happens at row2, and the message names row2's id only.
    missingId: {
      id = 2131362018;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131362156;
      TextView sideButtonText = ViewBindings.findChildViewById(rootView, id);
      if (sideButtonText == null) {
        break missingId;
      }

      id = 2131362222;
      // The generic lookup takes Barrier from this assignment, so a view of another class under
      // this id throws ClassCastException instead of breaking.
      Barrier badgeSubscription = ViewBindings.findChildViewById(rootView, id);
      if (badgeSubscription == null) {
        break missingId;
      }

      id = R.id.row4;
      TextView row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = 2131363053;
      // Here sideButtonSzewron is a child found by id, unlike in ItemHistorySportActivitiesBinding,
      // where it is the root.
      ConstraintLayout sideButtonSzewron = ViewBindings.findChildViewById(rootView, id);
      if (sideButtonSzewron == null) {
        break missingId;
      }

      id = 2131363064;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131363137;
      TextView row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = 2131363138;
      TextView row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = 2131363139;
      TextView row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = 2131363140;
      TextView row5WithMargin = ViewBindings.findChildViewById(rootView, id);
      if (row5WithMargin == null) {
        break missingId;
      }

      id = 2131363141;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131363207;
      // imageView is looked up near the end, matching its late position among the constructor's
      // parameters rather than its field position.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363208;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The root must be a MaterialCardView or this cast throws ClassCastException; a new view has
      // to be added to this argument list and the constructor at the same position.
      return new ItemProductItemBinding((MaterialCardView) rootView, textView1, sideButtonText, badgeSubscription,
          row4, sideButtonSzewron, textView3, row1, row2, row3, row5WithMargin,
          textView8, imageView, textView9);
    }
    // getResourceName renders the failing id as package:type/name and throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
