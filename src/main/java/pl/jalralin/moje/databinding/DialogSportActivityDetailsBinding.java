/*
 * Gives typed access to the views of a dialog layout whose root is a ConstraintLayout, holding
 * title and subtitle texts, an icon and a close image, a LinearLayout, a NestedScrollView and two
 * primary buttons. inflate creates the tree detached, adds it to a parent only on request, and
 * calls bind. bind resolves every id under the root and constructs the binding only when all are
 * found, otherwise throwing a NullPointerException with the name of the first missing resource.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.R;

public final class DialogSportActivityDetailsBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts its argument to that class; the NestedScrollView is
   * a separate view looked up by its own id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * favoritesButton and generateButton are both PzuButtonPrimary, so only their ids keep them
   * apart; exchanging the ids in the layout would bind without error but swap the fields.
   */
  @NonNull
  public final PzuButtonPrimary favoritesButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PzuButtonPrimary generateButton;

  private DialogSportActivityDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PzuButtonPrimary favoritesButton, @NonNull ImageView closeImage,
      @NonNull LinearLayout detailsLayout, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull NestedScrollView scrollView, @NonNull PzuButtonPrimary generateButton) {
    this.rootView = rootView;
    this.favoritesButton = favoritesButton;
    this.closeImage = closeImage;
    this.detailsLayout = detailsLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
    this.generateButton = generateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; a given parent supplies layout parameters only, and
    // addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(2131558539, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportActivityDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = 2131362011;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362012;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362199;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131362499;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131362540;
      PzuButtonPrimary favoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesButton == null) {
        break missingId;
      }

      id = 2131362563;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363165;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Unlike the numeric ids above, this one is read from R.id.generateButton; the lookup and
      // the failure path are the same.
      id = R.id.generateButton;
      PzuButtonPrimary generateButton = ViewBindings.findChildViewById(rootView, id);
      if (generateButton == null) {
        break missingId;
      }

      return new DialogSportActivityDetailsBinding((ConstraintLayout) rootView, favoritesButton,
          closeImage, detailsLayout, iconImage, titleText, subtitleText, scrollView, generateButton);
    }
    // Example: if titleText and subtitleText are found but detailsLayout is not, id holds
    // detailsLayout's id here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
