package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Space;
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
import pl.jalralin.moje.ui.standard.statements.StatementsView;

/**
 * Holds the views of the fragment_visit_confirmation layout. Every field is non-null once an
 * instance exists, because bind either finds every view or throws, so callers need no null checks
 * on these fields.
 */
public final class FragmentVisitConfirmationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout addSearchAgainLayout;

  @NonNull
  public final TextView additionalInformationTextView;

  @NonNull
  public final TextView addressDescTextView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final PzuButtonPrimary addCalendarButton;

  // The root view is also exposed under its own id.
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView alertTextView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView dateTimeLabelTextView;

  @NonNull
  public final PzuButtonPrimary mepButton;

  @NonNull
  public final PzuEditText commentEditText;

  @NonNull
  public final TextView dateTimeTextView;

  @NonNull
  public final TextView facilityTextView;

  @NonNull
  public final MaterialRadioButton myselfRadioButton;

  @NonNull
  public final TextView personTextView;

  @NonNull
  public final TextView personLabelTextView;

  @NonNull
  public final TextView personInfoTextView;

  @NonNull
  public final LinearLayout passengerSpinnerLayout;

  @NonNull
  public final TextView passengerErrorTextView;

  @NonNull
  public final PzuEmptySpinnerView pzuSpinnerView;

  @NonNull
  public final TextView psChoiceErrorTextView;

  @NonNull
  public final TextView psInfoTextView;

  @NonNull
  public final TextView psLabelTextView;

  @NonNull
  public final RadioGroup radipGroup;

  @NonNull
  public final TextView radipRadioTextView;

  @NonNull
  public final PzuEditText reasonEditText;

  @NonNull
  public final TextView referralTextView;

  @NonNull
  public final TextView referralTimeTextView;

  @NonNull
  public final MaterialRadioButton someoneElseRadioButton;

  @NonNull
  public final Space space;

  @NonNull
  public final StatementsView statementsView;

  @NonNull
  public final TextView statementsVisitTextView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView thirdPartyTextView;

  @NonNull
  public final ImageView visitImageView;

  @NonNull
  public final TextView visitTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument. rootView
   * and scrollView receive the same ScrollView object.
   */
  private FragmentVisitConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout addSearchAgainLayout, @NonNull TextView additionalInformationTextView,
      @NonNull TextView addressDescTextView, @NonNull TextView addressTextView,
      @NonNull PzuButtonPrimary addCalendarButton, @NonNull ScrollView scrollView,
      @NonNull TextView alertTextView, @NonNull TextView commentTextView,
      @NonNull TextView dateTimeLabelTextView, @NonNull PzuButtonPrimary mepButton,
      @NonNull PzuEditText commentEditText, @NonNull TextView dateTimeTextView,
      @NonNull TextView facilityTextView, @NonNull MaterialRadioButton myselfRadioButton,
      @NonNull TextView personTextView, @NonNull TextView personLabelTextView,
      @NonNull TextView personInfoTextView, @NonNull LinearLayout passengerSpinnerLayout,
      @NonNull TextView passengerErrorTextView, @NonNull PzuEmptySpinnerView pzuSpinnerView,
      @NonNull TextView psChoiceErrorTextView, @NonNull TextView psInfoTextView,
      @NonNull TextView psLabelTextView, @NonNull RadioGroup radipGroup,
      @NonNull TextView radipRadioTextView, @NonNull PzuEditText reasonEditText,
      @NonNull TextView referralTextView, @NonNull TextView referralTimeTextView,
      @NonNull MaterialRadioButton someoneElseRadioButton, @NonNull Space space,
      @NonNull StatementsView statementsView, @NonNull TextView statementsVisitTextView,
      @NonNull TextView textView, @NonNull TextView thirdPartyTextView,
      @NonNull ImageView visitImageView, @NonNull TextView visitTextView) {
    this.rootView = rootView;
    this.addSearchAgainLayout = addSearchAgainLayout;
    this.additionalInformationTextView = additionalInformationTextView;
    this.addressDescTextView = addressDescTextView;
    this.addressTextView = addressTextView;
    this.addCalendarButton = addCalendarButton;
    this.scrollView = scrollView;
    this.alertTextView = alertTextView;
    this.commentTextView = commentTextView;
    this.dateTimeLabelTextView = dateTimeLabelTextView;
    this.mepButton = mepButton;
    this.commentEditText = commentEditText;
    this.dateTimeTextView = dateTimeTextView;
    this.facilityTextView = facilityTextView;
    this.myselfRadioButton = myselfRadioButton;
    this.personTextView = personTextView;
    this.personLabelTextView = personLabelTextView;
    this.personInfoTextView = personInfoTextView;
    this.passengerSpinnerLayout = passengerSpinnerLayout;
    this.passengerErrorTextView = passengerErrorTextView;
    this.pzuSpinnerView = pzuSpinnerView;
    this.psChoiceErrorTextView = psChoiceErrorTextView;
    this.psInfoTextView = psInfoTextView;
    this.psLabelTextView = psLabelTextView;
    this.radipGroup = radipGroup;
    this.radipRadioTextView = radipRadioTextView;
    this.reasonEditText = reasonEditText;
    this.referralTextView = referralTextView;
    this.referralTimeTextView = referralTimeTextView;
    this.someoneElseRadioButton = someoneElseRadioButton;
    this.space = space;
    this.statementsView = statementsView;
    this.statementsVisitTextView = statementsVisitTextView;
    this.textView = textView;
    this.thirdPartyTextView = thirdPartyTextView;
    this.visitImageView = visitImageView;
    this.visitTextView = visitTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, because the LayoutInflater call with true returns
    // the parent rather than the layout root, and bind needs the root. parent is still passed so
    // the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.fragment_visit_confirmation, parent, false);
    // When attachToParent is true, parent must not be null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The only normal exit from this block is the return at its end. Every failed lookup breaks
    // out to the throw, with id still holding the id that failed.
    missingId: {
      id = 2131362164;
      // findChildViewById searches only below rootView, never rootView itself, and returns null
      // when no descendant has the id.
      LinearLayout addSearchAgainLayout = ViewBindings.findChildViewById(rootView, id);
      if (addSearchAgainLayout == null) {
        break missingId;
      }

      id = 2131362166;
      TextView additionalInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalInformationTextView == null) {
        break missingId;
      }

      id = 2131362167;
      TextView addressDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressDescTextView == null) {
        break missingId;
      }

      id = 2131362168;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = 2131362210;
      PzuButtonPrimary addCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCalendarButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById never matches rootView
      // itself. The cast comes after five lookups, so if one of those is missing, that is reported
      // before a root of the wrong type throws ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = 2131362280;
      TextView alertTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertTextView == null) {
        break missingId;
      }

      id = 2131362286;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = 2131362302;
      TextView dateTimeLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLabelTextView == null) {
        break missingId;
      }

      id = 2131362335;
      PzuButtonPrimary mepButton = ViewBindings.findChildViewById(rootView, id);
      if (mepButton == null) {
        break missingId;
      }

      id = 2131362339;
      PzuEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = 2131362351;
      TextView dateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeTextView == null) {
        break missingId;
      }

      id = 2131362354;
      TextView facilityTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityTextView == null) {
        break missingId;
      }

      id = 2131362386;
      MaterialRadioButton myselfRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (myselfRadioButton == null) {
        break missingId;
      }

      id = 2131362417;
      TextView personTextView = ViewBindings.findChildViewById(rootView, id);
      if (personTextView == null) {
        break missingId;
      }

      id = 2131362421;
      TextView personLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (personLabelTextView == null) {
        break missingId;
      }

      id = 2131362423;
      TextView personInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (personInfoTextView == null) {
        break missingId;
      }

      id = 2131362429;
      LinearLayout passengerSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerSpinnerLayout == null) {
        break missingId;
      }

      id = 2131362592;
      TextView passengerErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerErrorTextView == null) {
        break missingId;
      }

      id = 2131362593;
      PzuEmptySpinnerView pzuSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (pzuSpinnerView == null) {
        break missingId;
      }

      id = 2131362890;
      TextView psChoiceErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (psChoiceErrorTextView == null) {
        break missingId;
      }

      id = 2131362891;
      TextView psInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (psInfoTextView == null) {
        break missingId;
      }

      id = 2131362957;
      TextView psLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (psLabelTextView == null) {
        break missingId;
      }

      id = 2131363009;
      RadioGroup radipGroup = ViewBindings.findChildViewById(rootView, id);
      if (radipGroup == null) {
        break missingId;
      }

      id = 2131363118;
      TextView radipRadioTextView = ViewBindings.findChildViewById(rootView, id);
      if (radipRadioTextView == null) {
        break missingId;
      }

      id = 2131363119;
      PzuEditText reasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (reasonEditText == null) {
        break missingId;
      }

      id = 2131363120;
      TextView referralTextView = ViewBindings.findChildViewById(rootView, id);
      if (referralTextView == null) {
        break missingId;
      }

      id = 2131363121;
      TextView referralTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (referralTimeTextView == null) {
        break missingId;
      }

      id = 2131363166;
      MaterialRadioButton someoneElseRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (someoneElseRadioButton == null) {
        break missingId;
      }

      id = 2131363209;
      // Even this Space, which shows nothing, is required. Removing it from the layout makes every
      // bind call throw.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131363210;
      StatementsView statementsView = ViewBindings.findChildViewById(rootView, id);
      if (statementsView == null) {
        break missingId;
      }

      id = 2131363242;
      TextView statementsVisitTextView = ViewBindings.findChildViewById(rootView, id);
      if (statementsVisitTextView == null) {
        break missingId;
      }

      id = 2131363243;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363433;
      TextView thirdPartyTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyTextView == null) {
        break missingId;
      }

      id = 2131363434;
      ImageView visitImageView = ViewBindings.findChildViewById(rootView, id);
      if (visitImageView == null) {
        break missingId;
      }

      id = 2131363435;
      TextView visitTextView = ViewBindings.findChildViewById(rootView, id);
      if (visitTextView == null) {
        break missingId;
      }

      // scrollView is passed twice, first as the private root and then as the public scrollView
      // field.
      return new FragmentVisitConfirmationBinding(scrollView, addSearchAgainLayout,
          additionalInformationTextView, addressDescTextView, addressTextView, addCalendarButton,
          scrollView, alertTextView, commentTextView, dateTimeLabelTextView, mepButton,
          commentEditText, dateTimeTextView, facilityTextView, myselfRadioButton, personTextView,
          personLabelTextView, personInfoTextView, passengerSpinnerLayout, passengerErrorTextView,
          pzuSpinnerView, psChoiceErrorTextView, psInfoTextView, psLabelTextView, radipGroup,
          radipRadioTextView, reasonEditText, referralTextView, referralTimeTextView,
          someoneElseRadioButton, space, statementsView, statementsVisitTextView, textView,
          thirdPartyTextView, visitImageView, visitTextView);
    }
    // getResourceName yields the full "package:type/entry" form of the id. If the id is not in the
    // app's resources, it throws Resources.NotFoundException instead of the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing view, for example "Missing
    // required view with ID: package:id/entry".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
