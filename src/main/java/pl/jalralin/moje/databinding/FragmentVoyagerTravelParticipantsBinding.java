/*
 * Wraps the views of the voyager travel participants layout: a progress view, a primary button and
 * a RecyclerView of participants. bind searches for them by id in exactly that order. It builds
 * the binding only when all three are found and otherwise throws a NullPointerException naming the
 * first missing id. Both inflate overloads create fragment_voyager_travel_participants and pass
 * its root to bind, so every route applies the same check.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.progress.HorizontalProgressView;

public final class FragmentVoyagerTravelParticipantsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HorizontalProgressView progressView;

  public final PzuButtonPrimary submitButton;

  public final RecyclerView participantsList;

  /**
   * Private; reached only from bind once progressView, submitButton and participantsList have all
   * been found.
   */
  private FragmentVoyagerTravelParticipantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalProgressView progressView, @NonNull PzuButtonPrimary submitButton,
      @NonNull RecyclerView participantsList) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.submitButton = submitButton;
    this.participantsList = participantsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerTravelParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerTravelParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout root as the returned view. A non-null parent still provides
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_voyager_travel_participants, parent, false);
    // The parent must be non-null when attaching, as addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerTravelParticipantsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order matters for error reporting. If both submit_button and participants_list
    // are absent, only submit_button is named, because the break happens at the first null.
    missingId: {
      id = R.id.progress_view;
      HorizontalProgressView progressView =
          (HorizontalProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      PzuButtonPrimary submitButton =
          (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.participants_list;
      RecyclerView participantsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (participantsList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here. Any other root type causes a ClassCastException
      // once all three lookups have succeeded.
      return new FragmentVoyagerTravelParticipantsBinding((ConstraintLayout) rootView, progressView,
          submitButton, participantsList);
    }
    // getResourceName gives the readable name of the id stored before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
