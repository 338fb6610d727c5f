/*
 * Holds typed references to the two TextViews of the item_sport_step1_onboarding layout. Either
 * inflate overload builds the tree and passes the root to bind. Bind looks both views up in a
 * fixed order, secondText then firstText, and builds the holder only when both exist; otherwise it
 * throws, naming the missing id.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;

/**
 * Binding for item_sport_step1_onboarding: one onboarding card (title and text).
 */
public final class ItemSportStep1OnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView firstText;

  private ItemSportStep1OnboardingBinding(@NonNull LinearLayout rootView, @NonNull TextView secondText, @NonNull TextView firstText) {
    this.rootView = rootView;
    this.secondText = secondText;
    this.firstText = firstText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportStep1OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportStep1OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without attaching;
    // attaching happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sport_step1_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportStep1OnboardingBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // A labeled block lets each failed lookup break out with id still holding the id that failed;
    // reaching the return means both views were found.
    missingId: {
      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      return new ItemSportStep1OnboardingBinding((LinearLayout) rootView, secondText, firstText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
