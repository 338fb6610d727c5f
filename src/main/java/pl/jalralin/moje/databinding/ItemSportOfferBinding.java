/*
 * Holds typed references to the parts of a sport offer card under a ConstraintLayout root: two
 * TextViews, an offer image and an error image, a LottieAnimationView and a PzuButtonPrimary. Both
 * inflate overloads pass the inflated root to bind. bind resolves the six children by id in a
 * fixed order and either returns a binding with every field set or throws a NullPointerException
 * naming the first absent view. Callers switch between image, error image and animation through
 * these fields.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

/**
 * Binding for item_sport_offer: a sport offer card with its image, loader and button.
 */
public final class ItemSportOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final ImageView offerImage;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final PzuButtonPrimary checkButton;

  private ItemSportOfferBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleTextView, @NonNull TextView primaryText, @NonNull ImageView offerImage, @NonNull ImageView errorImage, @NonNull LottieAnimationView lottieAnimationView, @NonNull PzuButtonPrimary checkButton) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.primaryText = primaryText;
    this.offerImage = offerImage;
    this.errorImage = errorImage;
    this.lottieAnimationView = lottieAnimationView;
    this.checkButton = checkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the card root; when attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sport_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportOfferBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Lookups go titleTextView, primaryText, offerImage, errorImage, lottieAnimationView,
    // checkButton, and stop at the first miss.
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.offerImage;
      ImageView offerImage = ViewBindings.findChildViewById(rootView, id);
      if (offerImage == null) {
        break missingId;
      }

      // errorImage is required like the rest: a layout without it fails here even if the image is
      // never shown.
      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      // The type comes from the variable, so a view with this id of another class throws a
      // ClassCastException instead of reaching the missing-view path.
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.checkButton;
      // checkButton is the last lookup, so a layout lacking only the button gets past the other
      // five lookups before failing here.
      PzuButtonPrimary checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemSportOfferBinding((ConstraintLayout) rootView, titleTextView, primaryText, offerImage, errorImage, lottieAnimationView, checkButton);
    }
    // If offerImage and checkButton were both absent, id would hold R.id.offerImage, since the
    // block was left at that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
