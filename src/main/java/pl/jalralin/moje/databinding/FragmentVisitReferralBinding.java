/*
 * Binds the visit referral layout: a ScrollView root holding two text views, three PzuEditText
 * fields and a primary button. The inflate overloads build the tree and pass its root to bind.
 * bind fetches each child by id in a fixed order and throws a NullPointerException naming the
 * first id that is absent. Only a complete set of six children reaches the private constructor, so
 * every public field is non-null once a binding exists.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

public final class FragmentVisitReferralBinding implements ViewBinding {
  @NonNull
  public final TextView takeReferralToVisitTextView;

  @NonNull
  public final PzuEditText dateField;

  @NonNull
  public final PzuEditText facilityField;

  @NonNull
  public final PzuButtonPrimary nextButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final PzuEditText specializationField;

  @NonNull
  private final ScrollView rootView;

  /**
   * Arguments are matched by position, and nextButton sits between the second and third edit
   * texts. The three PzuEditText parameters share a type, so swapping them still compiles but
   * binds the wrong fields.
   */
  private FragmentVisitReferralBinding(@NonNull final ScrollView rootView,
      @NonNull final TextView takeReferralToVisitTextView, @NonNull final PzuEditText dateField,
      @NonNull final PzuButtonPrimary nextButton, @NonNull final PzuEditText facilityField,
      @NonNull final TextView messageText, @NonNull PzuEditText specializationField) {
    this.rootView = rootView;
    this.takeReferralToVisitTextView = takeReferralToVisitTextView;
    this.dateField = dateField;
    this.nextButton = nextButton;
    this.facilityField = facilityField;
    this.messageText = messageText;
    this.specializationField = specializationField;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitReferralBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitReferralBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that container
    // without adding it, and inflate returns the layout root rather than the parent; a true
    // attachToParent then attaches it by hand and needs parent to be non-null.
    final View root = inflater.inflate(R.layout.fragment_visit_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitReferralBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookup order decides which id the error names: if both dateField and facilityField are
    // absent, dateField is checked first, so the message reports dateField and the facilityField
    // lookup is never reached.
    missingId: {
      id = R.id.takeReferralToVisitTextView;
      final TextView takeReferralToVisitTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (takeReferralToVisitTextView == null) {
        break missingId;
      }

      id = R.id.dateField;
      final PzuEditText dateField = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (dateField == null) {
        break missingId;
      }

      // nextButton is looked up under the submitButton id, so the layout must declare the
      // button with that id.
      id = R.id.submitButton;
      final PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.facilityField;
      final PzuEditText facilityField = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (facilityField == null) {
        break missingId;
      }

      id = R.id.message_text;
      final TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.specializationField;
      // With no cast, the generic return type is inferred from the variable, so a view of another
      // class under this id fails with ClassCastException at this assignment instead of returning
      // null.
      PzuEditText specializationField = ViewBindings.findChildViewById(rootView, id);
      if (specializationField == null) {
        break missingId;
      }

      // The root cast assumes a ScrollView; a different root type throws ClassCastException here,
      // after all six lookups passed.
      return new FragmentVisitReferralBinding((ScrollView) rootView, takeReferralToVisitTextView,
          dateField, nextButton, facilityField, messageText, specializationField);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
