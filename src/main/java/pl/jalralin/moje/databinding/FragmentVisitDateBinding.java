/*
 * Ties the views of R.layout.fragment_visit_date to final fields, using a pair of inflate
 * overloads that feed a bind method. bind looks up each child by id in a fixed order and throws a
 * NullPointerException carrying the resource name of the first id it cannot find. Unlike the other
 * fields, scrollView is not searched for: it is the root view itself, cast to ScrollView and
 * stored under both rootView and scrollView.
 */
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
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

/**
 * Holds only view references set once in the constructor; getRoot and the scrollView field give
 * back the same ScrollView.
 */
public final class FragmentVisitDateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as RadioGroup, so the view at its id must be a RadioGroup or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final RadioGroup consultationPreferenceGroup;

  @NonNull
  public final PzuSegmentedButton dateSwitch;

  @NonNull
  public final LinearLayout touchArea;

  @NonNull
  public final PzuEditText dateRangeField;

  @NonNull
  public final PzuSegmentedButton rowSegmentedLayout;

  @NonNull
  public final MaterialRadioButton doctorRadioButton;

  @NonNull
  public final PzuEditText hourFromField;

  @NonNull
  public final LinearLayout consultationPreferenceView;

  @NonNull
  public final PzuEditText hourToField;

  @NonNull
  public final TextView hoursVisitEditTextErrorTextView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final PzuButtonPrimary nextButton;

  @NonNull
  public final LinearLayout dateContainer;

  // The root view is also exposed under its own id.
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialRadioButton otherRadioButton;

  /**
   * Only the reference is stored. bind sets no adapter or layout manager, so the caller must
   * supply them before the list shows items.
   */
  @NonNull
  public final RecyclerView weekDaysList;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final PzuEditText notesField;

  /**
   * Receives the root twice, as rootView and scrollView. bind passes the same object for both, so
   * the two fields always refer to one view.
   */
  private FragmentVisitDateBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup consultationPreferenceGroup, @NonNull PzuSegmentedButton dateSwitch,
      @NonNull LinearLayout touchArea,
      @NonNull PzuEditText dateRangeField,
      @NonNull PzuSegmentedButton rowSegmentedLayout,
      @NonNull MaterialRadioButton doctorRadioButton, @NonNull PzuEditText hourFromField,
      @NonNull LinearLayout consultationPreferenceView, @NonNull PzuEditText hourToField,
      @NonNull TextView hoursVisitEditTextErrorTextView, @NonNull TextView infoTextView,
      @NonNull PzuButtonPrimary nextButton, @NonNull LinearLayout dateContainer,
      @NonNull ScrollView scrollView, @NonNull MaterialRadioButton otherRadioButton,
      @NonNull RecyclerView weekDaysList, @NonNull PzuErrorView errorView, @NonNull PzuEditText notesField) {
    this.rootView = rootView;
    this.consultationPreferenceGroup = consultationPreferenceGroup;
    this.dateSwitch = dateSwitch;
    this.touchArea = touchArea;
    this.dateRangeField = dateRangeField;
    this.rowSegmentedLayout = rowSegmentedLayout;
    this.doctorRadioButton = doctorRadioButton;
    this.hourFromField = hourFromField;
    this.consultationPreferenceView = consultationPreferenceView;
    this.hourToField = hourToField;
    this.hoursVisitEditTextErrorTextView = hoursVisitEditTextErrorTextView;
    this.infoTextView = infoTextView;
    this.nextButton = nextButton;
    this.dateContainer = dateContainer;
    this.scrollView = scrollView;
    this.otherRadioButton = otherRadioButton;
    this.weekDaysList = weekDaysList;
    this.errorView = errorView;
    this.notesField = notesField;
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

  /**
   * Inflates without letting the inflater attach, adds the view to parent only when attachToParent
   * is true, then binds it. A true flag with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentVisitDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visit_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on any view that is already inflated. It returns a new object on each call and
   * does not change the views.
   */
  @NonNull
  public static FragmentVisitDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block with id set to the lookup that failed, so the code after it can
    // name the missing view.
    missingId: {
      // Only the first missing id in this order is reported; once one lookup fails, the later ones
      // are not tried.
      id = 2131362218;
      RadioGroup consultationPreferenceGroup = ViewBindings.findChildViewById(rootView, id);
      if (consultationPreferenceGroup == null) {
        break missingId;
      }

      id = 2131362219;
      PzuSegmentedButton dateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dateSwitch == null) {
        break missingId;
      }

      id = 2131362277;
      LinearLayout touchArea =
          ViewBindings.findChildViewById(rootView, id);
      if (touchArea == null) {
        break missingId;
      }

      id = 2131362281;
      PzuEditText dateRangeField = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeField == null) {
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
      PzuEditText hourFromField = ViewBindings.findChildViewById(rootView, id);
      if (hourFromField == null) {
        break missingId;
      }

      id = 2131362529;
      LinearLayout consultationPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (consultationPreferenceView == null) {
        break missingId;
      }

      id = 2131362533;
      PzuEditText hourToField = ViewBindings.findChildViewById(rootView, id);
      if (hourToField == null) {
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
      PzuButtonPrimary nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = 2131363031;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root that is not a ScrollView throws
      // ClassCastException before otherRadioButton and the later views are looked up, while a
      // missing child above this point is still reported as a missing view. No id is set for this
      // step, since it cannot take the break.
      ScrollView scrollView = (ScrollView) rootView;

      id = 2131363302;
      MaterialRadioButton otherRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (otherRadioButton == null) {
        break missingId;
      }

      id = 2131363400;
      RecyclerView weekDaysList = ViewBindings.findChildViewById(rootView, id);
      if (weekDaysList == null) {
        break missingId;
      }

      // The remaining lookups use R.id constants; the null check and the message work the same as
      // for the numeric ids.
      id = R.id.errorView;
      PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.notesField;

      PzuEditText notesField = ViewBindings.findChildViewById(rootView, id);

      if (notesField == null) {

        break missingId;

      }


      // scrollView is passed twice: first as the root and again for the scrollView field.
      return new FragmentVisitDateBinding(scrollView, consultationPreferenceGroup, dateSwitch,
          touchArea, dateRangeField, rowSegmentedLayout,
          doctorRadioButton, hourFromField, consultationPreferenceView, hourToField,
          hoursVisitEditTextErrorTextView, infoTextView, nextButton, dateContainer,
          scrollView, otherRadioButton, weekDaysList, errorView, notesField);
    }
    // getResourceName turns the failing id into a package:type/entry name for the message, for
    // example one ending in id/notesField if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
