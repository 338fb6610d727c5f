/*
 * Binds the step-one onboarding layout, whose root must be a ConstraintLayout, to typed fields for
 * its guideline, next button, Lottie animation view, two ViewPager2 pagers, a LinearLayout and a
 * TabLayout. The inflate overloads create the tree and delegate to bind. bind checks each ID in a
 * fixed order and either returns a holder with every field set or throws, naming the first absent
 * view.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import pl.jalralin.moje.R;

public final class FragmentSportStep1OnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final PzuButtonPrimary nextButton;

  @NonNull
  public final LottieAnimationView image;

  /**
   * Distinct from viewPager below. The two ViewPager2 fields are found under different IDs, so
   * each refers to its own view.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * Typed as a LinearLayout, not a TabLayout; only tabLayout holds the TabLayout widget.
   */
  @NonNull
  public final LinearLayout pzuTabLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentSportStep1OnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull PzuButtonPrimary nextButton,
      @NonNull LottieAnimationView image, @NonNull ViewPager2 pager,
      @NonNull LinearLayout pzuTabLayout, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.nextButton = nextButton;
    this.image = image;
    this.pager = pager;
    this.pzuTabLayout = pzuTabLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentSportStep1OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportStep1OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it. Attachment happens only below, which needs a non-null parent.
    View root = inflater.inflate(2131558593, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportStep1OnboardingBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order. If both image and viewPager were missing, the
    // exception would name image's ID, because the break happens at its check first.
    missingId: {
      id = 2131362559;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = 2131362859;
      PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = 2131362900;
      LottieAnimationView image = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362901;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = 2131363303;
      LinearLayout pzuTabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pzuTabLayout == null) {
        break missingId;
      }

      id = 2131363419;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This lookup uses the R.id constant rather than a literal. The generic findChildViewById
      // infers ViewPager2 from the target variable, so no explicit cast is written.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentSportStep1OnboardingBinding((ConstraintLayout) rootView, bottomGuideline,
          nextButton, image, pager, pzuTabLayout, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
