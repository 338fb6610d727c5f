/*
 * Binds the step-three onboarding layout, rooted in a ConstraintLayout, to fields for its text
 * views, avatar image, a LinearLayout and three PzuButtonPrimary buttons. The inflate overloads
 * create the view tree and hand the root to bind, which looks up each of the nine children by ID
 * in a fixed order. When all are found it returns a holder whose fields never change. Otherwise it
 * throws at the first missing ID, naming it.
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

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;

public final class FragmentSportStep3OnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView subBodyOneTextView;

  @NonNull
  public final TextView subBodyTwoTextView;

  /**
   * alternativeButton, changePhotoButton and gradientButton share a type, so only their IDs in
   * bind tell them apart. Mixing up IDs or constructor order would bind the wrong button without
   * error.
   */
  @NonNull
  public final PzuButtonPrimary alternativeButton;

  @NonNull
  public final TextView zmianaOfertyDisclaimerTextView;

  @NonNull
  public final PzuButtonPrimary changePhotoButton;

  @NonNull
  public final PzuButtonPrimary gradientButton;

  private FragmentSportStep3OnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView footerText, @NonNull ImageView avatar,
      @NonNull LinearLayout linearLayout, @NonNull TextView subBodyOneTextView,
      @NonNull TextView subBodyTwoTextView, @NonNull PzuButtonPrimary alternativeButton,
      @NonNull TextView zmianaOfertyDisclaimerTextView, @NonNull PzuButtonPrimary changePhotoButton, @NonNull PzuButtonPrimary gradientButton) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.avatar = avatar;
    this.linearLayout = linearLayout;
    this.subBodyOneTextView = subBodyOneTextView;
    this.subBodyTwoTextView = subBodyTwoTextView;
    this.alternativeButton = alternativeButton;
    this.zmianaOfertyDisclaimerTextView = zmianaOfertyDisclaimerTextView;
    this.changePhotoButton = changePhotoButton;
    this.gradientButton = gradientButton;
  }

  /**
   * Returns the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportStep3OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportStep3OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attachment is done separately
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558595, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportStep3OnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Every check either continues or breaks here with id left at the failing lookup's ID. When no
    // view is missing, control never reaches the throw after the block.
    missingId: {
      id = 2131362034;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131362151;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362153;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362275;
      TextView subBodyOneTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subBodyOneTextView == null) {
        break missingId;
      }

      id = 2131362394;
      TextView subBodyTwoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subBodyTwoTextView == null) {
        break missingId;
      }

      id = 2131362551;
      PzuButtonPrimary alternativeButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (alternativeButton == null) {
        break missingId;
      }

      id = 2131363402;
      TextView zmianaOfertyDisclaimerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zmianaOfertyDisclaimerTextView == null) {
        break missingId;
      }

      // The last two lookups use R.id constants and the generic return type rather than literal
      // IDs and casts. Their missing-view handling is the same.
      id = R.id.changePhotoButton;
      PzuButtonPrimary changePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (changePhotoButton == null) {
        break missingId;
      }

      id = R.id.gradientButton;

      PzuButtonPrimary gradientButton = ViewBindings.findChildViewById(rootView, id);

      if (gradientButton == null) {

        break missingId;

      }


      // The root cast happens only after all nine children were found, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view exception.
      return new FragmentSportStep3OnboardingBinding((ConstraintLayout) rootView, footerText,
          avatar, linearLayout, subBodyOneTextView, subBodyTwoTextView, alternativeButton,
          zmianaOfertyDisclaimerTextView, changePhotoButton, gradientButton);
    }
    // Resolves the failing ID to its resource name, so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
