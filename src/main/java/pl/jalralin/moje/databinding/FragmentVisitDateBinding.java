package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuSegmentedButton;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

/**
 * Holds the views of the fragment_visit_date layout. bind guarantees every field is non-null, so
 * callers can use them without checks.
 */
public final class FragmentVisitDateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout doctorLabelLinearLayout;

  @NonNull
  public final LinearLayout doctorSpecializationLabelLinearLayout;

  @NonNull
  public final PzuEditText specializationEditText;

  @NonNull
  public final PzuSegmentedButton rowSegmentedLayout;

  @NonNull
  public final MaterialRadioButton doctorRadioButton;

  @NonNull
  public final PzuEditText hoursEditText;

  @NonNull
  public final TextView hoursEditTextErrorTextView;

  @NonNull
  public final PzuEditText hoursVisitEditText;

  @NonNull
  public final TextView hoursVisitEditTextErrorTextView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final PzuButtonPrimary continueButton;

  @NonNull
  public final EditText dateEditText;

  // The root view is also exposed under its own id.
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialRadioButton otherRadioButton;

  @NonNull
  public final RecyclerView scheduleList;

  /**
   * Only bind calls this, after all lookups succeeded. rootView and scrollView are the same
   * ScrollView.
   */
  private FragmentVisitDateBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup radioGroup, @NonNull LinearLayout doctorLabelLinearLayout,
      @NonNull LinearLayout doctorSpecializationLabelLinearLayout,
      @NonNull PzuEditText specializationEditText,
      @NonNull PzuSegmentedButton rowSegmentedLayout,
      @NonNull MaterialRadioButton doctorRadioButton, @NonNull PzuEditText hoursEditText,
      @NonNull TextView hoursEditTextErrorTextView, @NonNull PzuEditText hoursVisitEditText,
      @NonNull TextView hoursVisitEditTextErrorTextView, @NonNull TextView infoTextView,
      @NonNull PzuButtonPrimary continueButton, @NonNull EditText dateEditText,
      @NonNull ScrollView scrollView, @NonNull MaterialRadioButton otherRadioButton,
      @NonNull RecyclerView scheduleList) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.doctorLabelLinearLayout = doctorLabelLinearLayout;
    this.doctorSpecializationLabelLinearLayout = doctorSpecializationLabelLinearLayout;
    this.specializationEditText = specializationEditText;
    this.rowSegmentedLayout = rowSegmentedLayout;
    this.doctorRadioButton = doctorRadioButton;
    this.hoursEditText = hoursEditText;
    this.hoursEditTextErrorTextView = hoursEditTextErrorTextView;
    this.hoursVisitEditText = hoursVisitEditText;
    this.hoursVisitEditTextErrorTextView = hoursVisitEditTextErrorTextView;
    this.infoTextView = infoTextView;
    this.continueButton = continueButton;
    this.dateEditText = dateEditText;
    this.scrollView = scrollView;
    this.otherRadioButton = otherRadioButton;
    this.scheduleList = scheduleList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false here so that the returned view is the layout root, not the
    // parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_visit_date, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to that lookup's id. Only the return at
    // the end leaves it normally.
    missingId: {
      id = 2131362218;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = 2131362219;
      LinearLayout doctorLabelLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (doctorLabelLinearLayout == null) {
        break missingId;
      }

      id = 2131362277;
      LinearLayout doctorSpecializationLabelLinearLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (doctorSpecializationLabelLinearLayout == null) {
        break missingId;
      }

      id = 2131362281;
      PzuEditText specializationEditText = ViewBindings.findChildViewById(rootView, id);
      if (specializationEditText == null) {
        break missingId;
      }

      id = 2131362285;
      PzuSegmentedButton rowSegmentedLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowSegmentedLayout == null) {
        break missingId;
      }

      id = 2131362425;
      MaterialRadioButton doctorRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (doctorRadioButton == null) {
        break missingId;
      }

      id = 2131362528;
      PzuEditText hoursEditText = ViewBindings.findChildViewById(rootView, id);
      if (hoursEditText == null) {
        break missingId;
      }

      id = 2131362529;
      TextView hoursEditTextErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (hoursEditTextErrorTextView == null) {
        break missingId;
      }

      id = 2131362533;
      PzuEditText hoursVisitEditText = ViewBindings.findChildViewById(rootView, id);
      if (hoursVisitEditText == null) {
        break missingId;
      }

      id = 2131362534;
      TextView hoursVisitEditTextErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (hoursVisitEditTextErrorTextView == null) {
        break missingId;
      }

      id = 2131362535;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = 2131362771;
      PzuButtonPrimary continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = 2131363031;
      EditText dateEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateEditText == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById searches only descendants. Missing
      // views among the thirteen lookups above are reported before a wrong root type throws.
      ScrollView scrollView = (ScrollView) rootView;

      id = 2131363302;
      MaterialRadioButton otherRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (otherRadioButton == null) {
        break missingId;
      }

      id = 2131363400;
      RecyclerView scheduleList = ViewBindings.findChildViewById(rootView, id);
      if (scheduleList == null) {
        break missingId;
      }

      // scrollView appears twice, as the private root and as the public scrollView field.
      return new FragmentVisitDateBinding(scrollView, radioGroup, doctorLabelLinearLayout,
          doctorSpecializationLabelLinearLayout, specializationEditText, rowSegmentedLayout,
          doctorRadioButton, hoursEditText, hoursEditTextErrorTextView, hoursVisitEditText,
          hoursVisitEditTextErrorTextView, infoTextView, continueButton, dateEditText,
          scrollView, otherRadioButton, scheduleList);
    }
    // Turns the failed id into its "package:type/entry" name for the message. An id unknown to the
    // resources throws Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
