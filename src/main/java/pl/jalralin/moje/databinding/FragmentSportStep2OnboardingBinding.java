/*
 * Binds the step-two onboarding layout, rooted in a FrameLayout, to typed fields for an accept
 * button, two layout containers, a progress bar, two StatementCheckBox views and a full-screen
 * loader view. inflate builds the tree and passes the root to bind. bind finds each child by ID in
 * a fixed order, stopping at the first missing one with an exception that names it.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.statements.checkbox.StatementCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.R;

/**
 * Binding for the second onboarding step. Its root is a FrameLayout, and the ConstraintLayout
 * child is exposed separately as content.
 */
public final class FragmentSportStep2OnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PzuButtonPrimary acceptButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StatementCheckBox checkBox;

  @NonNull
  public final StatementCheckBox regulations;

  /**
   * Required like every other field; a layout without it fails to bind.
   */
  @NonNull
  public final PzuFullScreenProgressLoaderView loader;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private FragmentSportStep2OnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull PzuButtonPrimary acceptButton, @NonNull ConstraintLayout content,
      @NonNull LinearLayout contentLayout, @NonNull ProgressBar progressBar,
      @NonNull StatementCheckBox checkBox, @NonNull StatementCheckBox regulations, @NonNull PzuFullScreenProgressLoaderView loader) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.content = content;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.checkBox = checkBox;
    this.regulations = regulations;
    this.loader = loader;
  }

  @NonNull
  public static FragmentSportStep2OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportStep2OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate step below that
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(2131558594, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportStep2OnboardingBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out with id still set to that check's ID. For example, a layout
    // missing both checkBox and loader reports checkBox, which is checked earlier.
    missingId: {
      id = 2131361816;
      PzuButtonPrimary acceptButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = 2131362331;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131362517;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Same ID value as the progress bar in the offers binding. Each binding searches only under
      // its own root, so sharing an ID across layouts causes no clash.
      id = 2131363068;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363258;
      StatementCheckBox checkBox = (StatementCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131363349;
      StatementCheckBox regulations = (StatementCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (regulations == null) {
        break missingId;
      }

      // Unlike the lookups above, this one uses the R.id constant and relies on the generic return
      // type instead of an explicit cast.
      id = R.id.loader;

      PzuFullScreenProgressLoaderView loader = ViewBindings.findChildViewById(rootView, id);

      if (loader == null) {

        break missingId;

      }


      // The root is cast to FrameLayout only here, after all children were found. A layout with a
      // different root type therefore fails with ClassCastException rather than with the
      // missing-view exception.
      return new FragmentSportStep2OnboardingBinding((FrameLayout) rootView, acceptButton, content,
          contentLayout, progressBar, checkBox, regulations, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
