/*
 * Binds the dialog_saved_cards_bottom_sheet layout: a ConstraintLayout root holding a bottom
 * paywall view, an image view and a RecyclerView. inflate builds the tree and hands it to bind,
 * which looks the three children up by id and throws on the first one missing. The paywall view
 * and the image view are found with the same id literals that DialogBlikBottomSheetBinding uses;
 * each lookup is confined to its own root, so the shared ids do not clash.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.paywall.view.PaywallBottomView;

public final class DialogSavedCardsBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PaywallBottomView paywallBottomView;

  /**
   * recyclerView is looked up last, so its absence is reported only when the other two views are
   * present.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  private final ConstraintLayout rootView;

  private DialogSavedCardsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaywallBottomView paywallBottomView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.paywallBottomView = paywallBottomView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSavedCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavedCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_saved_cards_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavedCardsBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run paywall view, image view, then list; the first null breaks out with id still
    // holding that lookup's value, which the error message then names.
    missingId: {
      id = 2131362079;
      PaywallBottomView paywallBottomView = (PaywallBottomView) ViewBindings.findChildViewById(rootView, id);
      if (paywallBottomView == null) {
        break missingId;
      }

      id = 2131362496;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363020;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast assumes the inflated root type and runs only after all three
      // children are found.
      return new DialogSavedCardsBottomSheetBinding((ConstraintLayout) rootView, paywallBottomView,
          imageView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
