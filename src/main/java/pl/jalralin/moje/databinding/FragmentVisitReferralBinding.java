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

/**
 * Holds the views of the visit referral layout. bind either returns a binding with all five views
 * or throws.
 */
public final class FragmentVisitReferralBinding implements ViewBinding {
  @NonNull
  public final PzuEditText firstEditText;

  @NonNull
  public final PzuEditText secondEditText;

  @NonNull
  public final PzuEditText thirdEditText;

  @NonNull
  public final PzuButtonPrimary confirmButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  private final ScrollView rootView;

  /**
   * Arguments are matched by position, and confirmButton sits between the second and third edit
   * texts. The three PzuEditText parameters share a type, so swapping them still compiles but
   * binds the wrong fields.
   */
  private FragmentVisitReferralBinding(@NonNull final ScrollView rootView,
      @NonNull final PzuEditText firstEditText, @NonNull final PzuEditText secondEditText,
      @NonNull final PzuButtonPrimary confirmButton, @NonNull final PzuEditText thirdEditText,
      @NonNull final TextView messageText) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.secondEditText = secondEditText;
    this.confirmButton = confirmButton;
    this.thirdEditText = thirdEditText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitReferralBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitReferralBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent lets it supply layout params without attaching. attachToParent true needs
    // a non-null parent.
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
    // The first null lookup ends the block, and only that view's id is reported.
    missingId: {
      id = R.id.first_edit_text;
      final PzuEditText firstEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.second_edit_text;
      final PzuEditText secondEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      // confirmButton is looked up under the submitButton id, so the layout must declare the
      // button with that id.
      id = R.id.submitButton;
      final PzuButtonPrimary confirmButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.third_edit_text;
      final PzuEditText thirdEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.message_text;
      final TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The layout root must be a ScrollView, or this cast throws.
      return new FragmentVisitReferralBinding((ScrollView) rootView, firstEditText,
          secondEditText, confirmButton, thirdEditText, messageText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
