package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;
import pl.jalralin.moje.ui.standard.spinner.empty.PzuEmptySpinnerView;

/**
 * Holds the views of the fragment_visit_initial layout. All fields are non-null once bind returns,
 * because any missing view makes bind throw.
 */
public final class FragmentVisitInitialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView commentEditTextErrorTextView;

  @NonNull
  public final MaterialRadioButton doctorRadioButton;

  @NonNull
  public final PzuEditText doctorSpecializationEditText;

  @NonNull
  public final LinearLayout doctorSpecializationLabelLinearLayout;

  @NonNull
  public final PzuEditText groupVisitEditText;

  @NonNull
  public final TextView groupVisitEditTextErrorTextView;

  @NonNull
  public final PzuButtonPrimary initialContinueButton;

  @NonNull
  public final MaterialRadioButton initialNearestAvailableRadioButton;

  @NonNull
  public final PzuEmptySpinnerView initialSpinnerView;

  @NonNull
  public final LinearLayout leadListLinearLayout;

  @NonNull
  public final LinearLayout locationLabelLinearLayout;

  @NonNull
  public final PzuEditText locationSelectorEditText;

  @NonNull
  public final LinearLayout specialistLabelLinearLayout;

  @NonNull
  public final PzuEditText symptomsEditText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout visitFacilityLabelLinearLayout;

  @NonNull
  public final TextView visitTypeErrorTextView;

  @NonNull
  public final RadioGroup visitTypeRadioGroup;

  @NonNull
  public final LinearLayout visitTypeSelectorLayout;

  /**
   * Private, so only bind creates instances. Every argument has already been checked for null.
   */
  private FragmentVisitInitialBinding(@NonNull ScrollView rootView,
      @NonNull TextView commentEditTextErrorTextView,
      @NonNull MaterialRadioButton doctorRadioButton,
      @NonNull PzuEditText doctorSpecializationEditText,
      @NonNull LinearLayout doctorSpecializationLabelLinearLayout,
      @NonNull PzuEditText groupVisitEditText, @NonNull TextView groupVisitEditTextErrorTextView,
      @NonNull PzuButtonPrimary initialContinueButton,
      @NonNull MaterialRadioButton initialNearestAvailableRadioButton,
      @NonNull PzuEmptySpinnerView initialSpinnerView,
      @NonNull LinearLayout leadListLinearLayout, @NonNull LinearLayout locationLabelLinearLayout,
      @NonNull PzuEditText locationSelectorEditText,
      @NonNull LinearLayout specialistLabelLinearLayout, @NonNull PzuEditText symptomsEditText,
      @NonNull TextView textView, @NonNull LinearLayout visitFacilityLabelLinearLayout,
      @NonNull TextView visitTypeErrorTextView, @NonNull RadioGroup visitTypeRadioGroup,
      @NonNull LinearLayout visitTypeSelectorLayout) {
    this.rootView = rootView;
    this.commentEditTextErrorTextView = commentEditTextErrorTextView;
    this.doctorRadioButton = doctorRadioButton;
    this.doctorSpecializationEditText = doctorSpecializationEditText;
    this.doctorSpecializationLabelLinearLayout = doctorSpecializationLabelLinearLayout;
    this.groupVisitEditText = groupVisitEditText;
    this.groupVisitEditTextErrorTextView = groupVisitEditTextErrorTextView;
    this.initialContinueButton = initialContinueButton;
    this.initialNearestAvailableRadioButton = initialNearestAvailableRadioButton;
    this.initialSpinnerView = initialSpinnerView;
    this.leadListLinearLayout = leadListLinearLayout;
    this.locationLabelLinearLayout = locationLabelLinearLayout;
    this.locationSelectorEditText = locationSelectorEditText;
    this.specialistLabelLinearLayout = specialistLabelLinearLayout;
    this.symptomsEditText = symptomsEditText;
    this.textView = textView;
    this.visitFacilityLabelLinearLayout = visitFacilityLabelLinearLayout;
    this.visitTypeErrorTextView = visitTypeErrorTextView;
    this.visitTypeRadioGroup = visitTypeRadioGroup;
    this.visitTypeSelectorLayout = visitTypeSelectorLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitInitialBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attaching. The root's layout_* attributes are not applied, since there
    // is no container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the layout root itself is bound. When attaching
    // is requested, the root is added to parent below.
    View root = inflater.inflate(R.layout.fragment_visit_initial, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitInitialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id always holds the id of the most recent lookup, so a break reaches the throw with the id
    // that failed. The return at the end is the only normal exit.
    missingId: {
      id = 2131361902;
      // findChildViewById looks only among descendants of rootView and returns null when none has
      // the id.
      TextView commentEditTextErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentEditTextErrorTextView == null) {
        break missingId;
      }

      id = 2131362153;
      MaterialRadioButton doctorRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (doctorRadioButton == null) {
        break missingId;
      }

      id = 2131362281;
      PzuEditText doctorSpecializationEditText = ViewBindings.findChildViewById(rootView, id);
      if (doctorSpecializationEditText == null) {
        break missingId;
      }

      id = 2131362282;
      LinearLayout doctorSpecializationLabelLinearLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (doctorSpecializationLabelLinearLayout == null) {
        break missingId;
      }

      id = 2131362614;
      PzuEditText groupVisitEditText = ViewBindings.findChildViewById(rootView, id);
      if (groupVisitEditText == null) {
        break missingId;
      }

      id = 2131362616;
      TextView groupVisitEditTextErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupVisitEditTextErrorTextView == null) {
        break missingId;
      }

      id = 2131362771;
      PzuButtonPrimary initialContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (initialContinueButton == null) {
        break missingId;
      }

      id = 2131362939;
      MaterialRadioButton initialNearestAvailableRadioButton =
          ViewBindings.findChildViewById(rootView, id);
      if (initialNearestAvailableRadioButton == null) {
        break missingId;
      }

      id = 2131363005;
      PzuEmptySpinnerView initialSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (initialSpinnerView == null) {
        break missingId;
      }

      id = 2131363122;
      LinearLayout leadListLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (leadListLinearLayout == null) {
        break missingId;
      }

      id = 2131363123;
      LinearLayout locationLabelLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLabelLinearLayout == null) {
        break missingId;
      }

      id = 2131363129;
      PzuEditText locationSelectorEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationSelectorEditText == null) {
        break missingId;
      }

      id = 2131363135;
      LinearLayout specialistLabelLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialistLabelLinearLayout == null) {
        break missingId;
      }

      id = 2131363154;
      PzuEditText symptomsEditText = ViewBindings.findChildViewById(rootView, id);
      if (symptomsEditText == null) {
        break missingId;
      }

      id = 2131363155;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363157;
      LinearLayout visitFacilityLabelLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitFacilityLabelLinearLayout == null) {
        break missingId;
      }

      id = 2131363269;
      TextView visitTypeErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (visitTypeErrorTextView == null) {
        break missingId;
      }

      id = 2131363270;
      RadioGroup visitTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (visitTypeRadioGroup == null) {
        break missingId;
      }

      id = 2131363271;
      LinearLayout visitTypeSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitTypeSelectorLayout == null) {
        break missingId;
      }

      // The root is cast last, after every lookup. Any missing child is reported by name before a
      // root that is not a ScrollView throws ClassCastException. Unlike the other screens, the
      // root is not exposed as a separate public field.
      return new FragmentVisitInitialBinding((ScrollView) rootView, commentEditTextErrorTextView,
          doctorRadioButton, doctorSpecializationEditText, doctorSpecializationLabelLinearLayout,
          groupVisitEditText, groupVisitEditTextErrorTextView, initialContinueButton,
          initialNearestAvailableRadioButton, initialSpinnerView, leadListLinearLayout,
          locationLabelLinearLayout, locationSelectorEditText, specialistLabelLinearLayout,
          symptomsEditText, textView, visitFacilityLabelLinearLayout, visitTypeErrorTextView,
          visitTypeRadioGroup, visitTypeSelectorLayout);
    }
    // getResourceName gives the "package:type/entry" form for the message. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named. Others may also be absent and show up only after this
    // one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
