/*
 * Binds the rate-the-app layout to typed fields. inflate builds the view tree and passes its root
 * to bind, which looks up the three buttons by id and keeps them with the root in final fields.
 * The activity reads the buttons from the public fields to wire its three choices, and uses
 * getRoot as its content view. Binding fails as soon as one button is missing, so every field of a
 * returned binding is non-null.
 */
package pl.jalralin.moje.feature.rateApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;

/**
 * Binding for activity_rate_app: the rate-the-app prompt with its three choices.
 */
public final class ActivityRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PzuButtonPrimary greatRatingButton;

  @NonNull
  public final PzuButtonSecondary couldBeBetterRatingButton;

  @NonNull
  public final PzuButtonSecondary rateLaterButton;

  /**
   * Private: only bind creates instances, after checking every view.
   */
  private ActivityRateAppBinding(@NonNull LinearLayout rootView, @NonNull PzuButtonPrimary greatRatingButton, @NonNull PzuButtonSecondary couldBeBetterRatingButton, @NonNull PzuButtonSecondary rateLaterButton) {
    this.rootView = rootView;
    this.greatRatingButton = greatRatingButton;
    this.couldBeBetterRatingButton = couldBeBetterRatingButton;
    this.rateLaterButton = rateLaterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with a null parent and no attaching, so the root's layout params come from its own
    // XML alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, is returned. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateAppBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // A failed lookup breaks out with id holding the failed id. The lookups run in a fixed order,
    // so when several buttons are missing the first in that order is reported.
    missingId: {
      id = R.id.greatRatingButton;
      PzuButtonPrimary greatRatingButton = ViewBindings.findChildViewById(rootView, id);
      if (greatRatingButton == null) {
        break missingId;
      }

      id = R.id.couldBeBetterRatingButton;
      PzuButtonSecondary couldBeBetterRatingButton = ViewBindings.findChildViewById(rootView, id);
      if (couldBeBetterRatingButton == null) {
        break missingId;
      }

      id = R.id.rateLaterButton;
      PzuButtonSecondary rateLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (rateLaterButton == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException even
      // though all three buttons were found.
      return new ActivityRateAppBinding((LinearLayout) rootView, greatRatingButton, couldBeBetterRatingButton, rateLaterButton);
    }
    // Turns the failed id into its full resource name for the message, so the missing button's
    // name appears instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
