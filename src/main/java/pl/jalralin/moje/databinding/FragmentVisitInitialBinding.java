/*
 * Ties the views of R.layout.fragment_visit_initial, whose root is a ScrollView, to final typed
 * fields. Both inflate overloads expand the layout without letting the inflater attach it, add it
 * to a parent only when asked, and then call bind, which also serves views inflated elsewhere.
 * bind checks each child in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Only when all are found does it cast the root and call the private constructor. The
 * resulting object does nothing beyond holding these references.
 */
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
 * Field values are fixed at construction, so a binding refers to one view tree for its whole life;
 * a new tree needs a new call to inflate or bind.
 */
public final class FragmentVisitInitialBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addMoreServicesTextView;

  @NonNull
  public final MaterialRadioButton doctorRadioButton;

  @NonNull
  public final PzuEditText dateRangeField;

  /**
   * A LinearLayout, so the layout must place a LinearLayout or a subclass at this id; any other
   * class makes bind fail with ClassCastException.
   */
  @NonNull
  public final LinearLayout insuredId;

  @NonNull
  public final PzuEditText singleServiceField;

  @NonNull
  public final TextView addServicesView;

  @NonNull
  public final PzuButtonPrimary nextButton;

  @NonNull
  public final MaterialRadioButton initialNearestAvailableRadioButton;

  @NonNull
  public final LinearLayout dateRangeView;

  @NonNull
  public final PzuEmptySpinnerView patientSpinner;

  @NonNull
  public final LinearLayout servicesContainer;

  @NonNull
  public final PzuEditText locationField;

  @NonNull
  public final LinearLayout singleServiceView;

  @NonNull
  public final PzuEditText symptomsEditText;

  @NonNull
  public final TextView selectedServicesView;

  @NonNull
  public final LinearLayout teleconsultationPreferenceView;

  @NonNull
  public final TextView servicesView;

  /**
   * Held as the RadioGroup itself. bind sets no listener or selection, so reading and reacting to
   * the checked button is left to the caller.
   */
  @NonNull
  public final RadioGroup contactPreferenceRadioGroup;

  @NonNull
  public final LinearLayout visitTypeSelectorLayout;

  @NonNull
  public final TextView contactPreferenceDescription;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final TextView singleServiceLabel;

  /**
   * Private, so bind is the only way to build one. Several neighbouring parameters share the
   * TextView, LinearLayout or PzuEditText type, so arguments given in the wrong order still
   * compile and tie fields to the wrong views; the call in bind must follow this order exactly.
   */
  private FragmentVisitInitialBinding(@NonNull ScrollView rootView,
      @NonNull TextView addMoreServicesTextView,
      @NonNull MaterialRadioButton doctorRadioButton,
      @NonNull PzuEditText dateRangeField,
      @NonNull LinearLayout insuredId,
      @NonNull PzuEditText singleServiceField, @NonNull TextView addServicesView,
      @NonNull PzuButtonPrimary nextButton,
      @NonNull MaterialRadioButton initialNearestAvailableRadioButton,
      @NonNull LinearLayout dateRangeView,
      @NonNull PzuEmptySpinnerView patientSpinner, @NonNull LinearLayout servicesContainer,
      @NonNull PzuEditText locationField,
      @NonNull LinearLayout singleServiceView, @NonNull PzuEditText symptomsEditText,
      @NonNull TextView selectedServicesView, @NonNull LinearLayout teleconsultationPreferenceView,
      @NonNull TextView servicesView, @NonNull RadioGroup contactPreferenceRadioGroup,
      @NonNull LinearLayout visitTypeSelectorLayout, @NonNull TextView contactPreferenceDescription, @NonNull TextView fullName, @NonNull TextView locationLabel, @NonNull TextView singleServiceLabel) {
    this.rootView = rootView;
    this.addMoreServicesTextView = addMoreServicesTextView;
    this.doctorRadioButton = doctorRadioButton;
    this.dateRangeField = dateRangeField;
    this.insuredId = insuredId;
    this.singleServiceField = singleServiceField;
    this.addServicesView = addServicesView;
    this.nextButton = nextButton;
    this.initialNearestAvailableRadioButton = initialNearestAvailableRadioButton;
    this.dateRangeView = dateRangeView;
    this.patientSpinner = patientSpinner;
    this.servicesContainer = servicesContainer;
    this.locationField = locationField;
    this.singleServiceView = singleServiceView;
    this.symptomsEditText = symptomsEditText;
    this.selectedServicesView = selectedServicesView;
    this.teleconsultationPreferenceView = teleconsultationPreferenceView;
    this.servicesView = servicesView;
    this.contactPreferenceRadioGroup = contactPreferenceRadioGroup;
    this.visitTypeSelectorLayout = visitTypeSelectorLayout;
    this.contactPreferenceDescription = contactPreferenceDescription;
    this.fullName = fullName;
    this.locationLabel = locationLabel;
    this.singleServiceLabel = singleServiceLabel;
  }

  /**
   * Returns the ScrollView stored by the constructor, which is the same view that was passed to
   * bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Calls the full overload with a null parent and no attaching. The returned root has no parent,
   * and the inflater does not apply the layout_ attributes on the layout's root.
   */
  @NonNull
  public static FragmentVisitInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView runs without a check.
   * The view is added before bind, so if bind throws, the view remains in the parent.
   */
  @NonNull
  public static FragmentVisitInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visit_initial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a new binding for rootView on each call; it sets no text, listeners or state on the
   * views.
   */
  @NonNull
  public static FragmentVisitInitialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break in this block jumps to the resource-name lookup and the throw below, skipping
    // the constructor call. id is set before each lookup, so when a break fires it still holds the
    // id that came back null.
    missingId: {
      // Worked case: if locationField were missing, the lookups through servicesContainer succeed
      // and id is set to locationField's id. That lookup then returns null, and the break sends
      // the id to the error message; the lookups after it are never tried.
      id = 2131361902;
      TextView addMoreServicesTextView = ViewBindings.findChildViewById(rootView, id);
      if (addMoreServicesTextView == null) {
        break missingId;
      }

      id = 2131362153;
      MaterialRadioButton doctorRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (doctorRadioButton == null) {
        break missingId;
      }

      id = 2131362281;
      PzuEditText dateRangeField = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeField == null) {
        break missingId;
      }

      id = 2131362282;
      LinearLayout insuredId =
          ViewBindings.findChildViewById(rootView, id);
      if (insuredId == null) {
        break missingId;
      }

      id = 2131362614;
      PzuEditText singleServiceField = ViewBindings.findChildViewById(rootView, id);
      if (singleServiceField == null) {
        break missingId;
      }

      id = 2131362616;
      TextView addServicesView = ViewBindings.findChildViewById(rootView, id);
      if (addServicesView == null) {
        break missingId;
      }

      id = 2131362771;
      PzuButtonPrimary nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Split across two lines only for length; it behaves like the other lookups and throws
      // ClassCastException if the view here is not a MaterialRadioButton.
      id = 2131362939;
      MaterialRadioButton initialNearestAvailableRadioButton =
          ViewBindings.findChildViewById(rootView, id);
      if (initialNearestAvailableRadioButton == null) {
        break missingId;
      }

      id = 2131363005;
      LinearLayout dateRangeView = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeView == null) {
        break missingId;
      }

      id = 2131363122;
      PzuEmptySpinnerView patientSpinner = ViewBindings.findChildViewById(rootView, id);
      if (patientSpinner == null) {
        break missingId;
      }

      id = 2131363123;
      LinearLayout servicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      id = 2131363129;
      PzuEditText locationField = ViewBindings.findChildViewById(rootView, id);
      if (locationField == null) {
        break missingId;
      }

      id = 2131363135;
      LinearLayout singleServiceView = ViewBindings.findChildViewById(rootView, id);
      if (singleServiceView == null) {
        break missingId;
      }

      id = 2131363154;
      PzuEditText symptomsEditText = ViewBindings.findChildViewById(rootView, id);
      if (symptomsEditText == null) {
        break missingId;
      }

      id = 2131363155;
      TextView selectedServicesView = ViewBindings.findChildViewById(rootView, id);
      if (selectedServicesView == null) {
        break missingId;
      }

      id = 2131363157;
      LinearLayout teleconsultationPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (teleconsultationPreferenceView == null) {
        break missingId;
      }

      id = 2131363269;
      TextView servicesView = ViewBindings.findChildViewById(rootView, id);
      if (servicesView == null) {
        break missingId;
      }

      id = 2131363270;
      RadioGroup contactPreferenceRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (contactPreferenceRadioGroup == null) {
        break missingId;
      }

      id = 2131363271;
      LinearLayout visitTypeSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitTypeSelectorLayout == null) {
        break missingId;
      }

      // From here the ids come from R.id constants. They are plain ints like the numeric ids
      // above, so the break and the message work unchanged.
      id = R.id.contactPreferenceDescription;
      TextView contactPreferenceDescription = ViewBindings.findChildViewById(rootView, id);
      if (contactPreferenceDescription == null) {
        break missingId;
      }

      id = R.id.fullName;

      TextView fullName = ViewBindings.findChildViewById(rootView, id);

      if (fullName == null) {

        break missingId;

      }


      id = R.id.locationLabel;


      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);


      if (locationLabel == null) {


        break missingId;


      }



      id = R.id.singleServiceLabel;



      TextView singleServiceLabel = ViewBindings.findChildViewById(rootView, id);



      if (singleServiceLabel == null) {



        break missingId;



      }




      // The root is cast to ScrollView only after the last lookup, so a wrong root class surfaces
      // as a ClassCastException, and only when every child is present.
      return new FragmentVisitInitialBinding((ScrollView) rootView, addMoreServicesTextView,
          doctorRadioButton, dateRangeField, insuredId,
          singleServiceField, addServicesView, nextButton,
          initialNearestAvailableRadioButton, dateRangeView, patientSpinner,
          servicesContainer, locationField, singleServiceView,
          symptomsEditText, selectedServicesView, teleconsultationPreferenceView, servicesView,
          contactPreferenceRadioGroup, visitTypeSelectorLayout, contactPreferenceDescription, fullName, locationLabel, singleServiceLabel);
    }
    // getResourceName gives a package:type/entry string, for example one ending in id/fullName
    // when fullName is missing. The local variable and the block label share the name missingId,
    // which Java allows because labels are kept apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
