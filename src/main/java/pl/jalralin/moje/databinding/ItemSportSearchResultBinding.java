/*
 * Binds the item_sport_search_result layout to seven views held in final fields. inflate creates
 * the tree and calls bind, which resolves six children by ID in a fixed order and reuses the root
 * itself as contentLayout. A missing child ends the lookups and throws a NullPointerException with
 * that child's resource name. The binding is built only when all of them exist.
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

import pl.jalralin.moje.R;

public final class ItemSportSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Same object as rootView and getRoot(); bind sets it from the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as a plain View, so bind stores whatever view has this ID without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private ItemSportSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout contentLayout,
      @NonNull View dividerView, @NonNull ImageView iconImage, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used for layout params. Attaching, if asked for, is done by
    // addView, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.item_sport_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362306;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362346;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362349;
      // No cast here, so this step can't fail on view type; only a missing ID reaches the error
      // path.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362548;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363044;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root is reused instead of looked up, so contentLayout can never trigger the missing-ID
      // error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131363307;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ItemSportSearchResultBinding((ConstraintLayout) rootView, barrier, contentLayout,
          dividerView, iconImage, subtitleText, titleText, valueText);
    }
    // id names the failing lookup because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
