package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.thyp.ThankYouPageView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.textview.FoldableTextView;

/**
 * Holds the 25 child views of the thank-you page layout under a FrameLayout root. bind either
 * finds all of them or throws.
 */
public final class FragmentVisitThankYouPageBinding implements ViewBinding {
  @NonNull
  public final PzuButtonPrimary confirmButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CardView detailsCard;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final FoldableTextView foldableDescriptionText;

  @NonNull
  public final TextView footerFirstText;

  @NonNull
  public final TextView footerSecondText;

  @NonNull
  public final TextView footerThirdText;

  @NonNull
  public final TextView fourthDetailText;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView firstDetailText;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final TextView secondDetailText;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ThankYouPageView thankYouPageView;

  @NonNull
  public final TextView thirdDetailText;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  private final FrameLayout rootView;

  /**
   * The parameter order follows the lookup order in bind, not the field order. Most parameters are
   * TextViews, so a reordered argument list still compiles and silently binds labels to the wrong
   * fields. Keep this list and the call in bind in step.
   */
  private FragmentVisitThankYouPageBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView eighthLabel, @NonNull final TextView subtitleText,
      @NonNull final PzuButtonPrimary confirmButton, @NonNull final LinearLayout contentContainer,
      @NonNull final TextView fifthLabel, @NonNull final TextView fourthDetailText,
      @NonNull final TextView firstDetailText, @NonNull final TextView firstLabel,
      @NonNull final TextView secondLabel,
      @NonNull final TextView footerFirstText, @NonNull final TextView footerSecondText,
      @NonNull final TextView footerThirdText, @NonNull final LinearLayout detailsContainer,
      @NonNull final CardView detailsCard, @NonNull final TextView fourthLabel,
      @NonNull final TextView seventhLabel, @NonNull final TextView secondDetailText,
      @NonNull final ThankYouPageView thankYouPageView, @NonNull final ProgressBar progressBar,
      @NonNull final TextView titleText, @NonNull final ImageView statusImage,
      @NonNull final TextView sixthLabel, @NonNull final TextView thirdDetailText,
      @NonNull final TextView thirdLabel, @NonNull final FoldableTextView foldableDescriptionText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contentContainer = contentContainer;
    this.detailsCard = detailsCard;
    this.detailsContainer = detailsContainer;
    this.eighthLabel = eighthLabel;
    this.foldableDescriptionText = foldableDescriptionText;
    this.footerFirstText = footerFirstText;
    this.footerSecondText = footerSecondText;
    this.footerThirdText = footerThirdText;
    this.fifthLabel = fifthLabel;
    this.fourthDetailText = fourthDetailText;
    this.firstDetailText = firstDetailText;
    this.firstLabel = firstLabel;
    this.fourthLabel = fourthLabel;
    this.progressBar = progressBar;
    this.statusImage = statusImage;
    this.seventhLabel = seventhLabel;
    this.sixthLabel = sixthLabel;
    this.secondDetailText = secondDetailText;
    this.secondLabel = secondLabel;
    this.subtitleText = subtitleText;
    this.thankYouPageView = thankYouPageView;
    this.thirdDetailText = thirdDetailText;
    this.thirdLabel = thirdLabel;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitThankYouPageBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitThankYouPageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards through addView,
    // so the binding root is always the inflated FrameLayout. attachToParent true requires a
    // non-null parent.
    final View root = inflater.inflate(R.layout.fragment_visit_thank_you_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitThankYouPageBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups stop at the first null, so only one missing id is reported per failure, even if the
    // layout lacks several views. Reordering these steps changes which id is named.
    missingId: {
      id = R.id.eighthLabel;
      final TextView eighthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      final PzuButtonPrimary confirmButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      final LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fifthLabel;
      final TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.fourthDetailText;
      final TextView fourthDetailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthDetailText == null) {
        break missingId;
      }

      id = R.id.firstDetailText;
      final TextView firstDetailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstDetailText == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      final TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      final TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.footerFirstText;
      final TextView footerFirstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerFirstText == null) {
        break missingId;
      }

      id = R.id.footerSecondText;
      final TextView footerSecondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerSecondText == null) {
        break missingId;
      }

      id = R.id.footerThirdText;
      final TextView footerThirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerThirdText == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      final LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      // detailsCard is typed as the androidx CardView, so the view with this id must be that class
      // or a subclass, or the cast throws.
      id = R.id.detailsCard;
      final CardView detailsCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (detailsCard == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      final TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.seventhLabel;
      final TextView seventhLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = R.id.secondDetailText;
      final TextView secondDetailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondDetailText == null) {
        break missingId;
      }

      // ThankYouPageView and FoldableTextView are project views. The layout must declare exactly
      // these classes, or a subclass, under these ids.
      id = R.id.thankYouPageView;
      final ThankYouPageView thankYouPageView = (ThankYouPageView) ViewBindings.findChildViewById(rootView, id);
      if (thankYouPageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.statusImage;
      final ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.sixthLabel;
      final TextView sixthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = R.id.thirdDetailText;
      final TextView thirdDetailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdDetailText == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      final TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.foldableDescriptionText;
      final FoldableTextView foldableDescriptionText = (FoldableTextView) ViewBindings.findChildViewById(rootView, id);
      if (foldableDescriptionText == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentVisitThankYouPageBinding((FrameLayout) rootView, eighthLabel, subtitleText,
          confirmButton, contentContainer, fifthLabel, fourthDetailText, firstDetailText,
          firstLabel, secondLabel, footerFirstText, footerSecondText, footerThirdText,
          detailsContainer, detailsCard, fourthLabel, seventhLabel, secondDetailText,
          thankYouPageView, progressBar, titleText, statusImage, sixthLabel, thirdDetailText,
          thirdLabel, foldableDescriptionText);
    }
    // id holds the id whose lookup returned null, such as pl.jalralin.moje:id/eighthLabel.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
