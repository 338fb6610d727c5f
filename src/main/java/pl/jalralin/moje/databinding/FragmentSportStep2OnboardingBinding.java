package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.statements.checkbox.StatementCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the second onboarding step. Its root is a FrameLayout, and the ConstraintLayout
 * child is exposed separately as container.
 */
public final class FragmentSportStep2OnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PzuButtonPrimary button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StatementCheckBox statementCheckBox;

  @NonNull
  public final TextView text;

  private FragmentSportStep2OnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull PzuButtonPrimary button, @NonNull ConstraintLayout container,
      @NonNull ImageView image, @NonNull ProgressBar progressBar,
      @NonNull StatementCheckBox statementCheckBox, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.image = image;
    this.progressBar = progressBar;
    this.statementCheckBox = statementCheckBox;
    this.text = text;
  }

  @NonNull
  public static FragmentSportStep2OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportStep2OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. Because attaching is explicit,
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558594, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportStep2OnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception names the first missing view and skips
    // checking the rest.
    missingId: {
      id = 2131361816;
      PzuButtonPrimary button = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362331;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362517;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The offers layout uses this same ID too. Each binding searches only under its own
      // rootView, so the two lookups stay separate.
      id = 2131363068;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363258;
      StatementCheckBox statementCheckBox = (StatementCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (statementCheckBox == null) {
        break missingId;
      }

      id = 2131363349;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentSportStep2OnboardingBinding((FrameLayout) rootView, button, container,
          image, progressBar, statementCheckBox, text);
    }
    // The message uses the resource name rather than the number, so the failing view can be
    // identified in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
