/*
 * Wraps the views of the voyager travel purpose layout: a progress view, a primary button and a
 * RecyclerView of purposes, under a ConstraintLayout root. bind finds the three by id in that
 * order. It builds the binding only when none is missing and otherwise throws a
 * NullPointerException with the first missing id's name. Both inflate overloads inflate
 * fragment_voyager_travel_purpose and finish through bind.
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

public final class FragmentVoyagerTravelPurposeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HorizontalProgressView progressView;

  public final PzuButtonPrimary submitButton;

  public final RecyclerView purposeList;

  /**
   * Private; bind calls it only after every lookup has returned a view, so the fields are never
   * null.
   */
  private FragmentVoyagerTravelPurposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalProgressView progressView, @NonNull PzuButtonPrimary submitButton,
      @NonNull RecyclerView purposeList) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.submitButton = submitButton;
    this.purposeList = purposeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerTravelPurposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerTravelPurposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the view returned is the layout's own root and
    // can be passed to bind.
    View root = inflater.inflate(R.layout.fragment_voyager_travel_purpose, parent, false);
    // A true flag needs a non-null parent, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerTravelPurposeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress. A break after progress_view succeeds but
    // submit_button fails reports submit_button, and purpose_list is never searched.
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

      id = R.id.purpose_list;
      RecyclerView purposeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (purposeList == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last. A different root type fails with
      // ClassCastException even though every id was found.
      return new FragmentVoyagerTravelPurposeBinding((ConstraintLayout) rootView, progressView,
          submitButton, purposeList);
    }
    // Reached only by a break. Resolves the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
