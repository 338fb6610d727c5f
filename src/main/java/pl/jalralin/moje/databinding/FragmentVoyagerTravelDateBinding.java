/*
 * Wraps the views of the voyager travel date layout: a RecyclerView of dates, a horizontal
 * progress view and a primary button. bind finds the three by id in that order and returns a
 * binding only if all exist. Otherwise it throws a NullPointerException naming the first absent
 * id. Both inflate methods create the layout from fragment_voyager_travel_date and finish in bind.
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

public final class FragmentVoyagerTravelDateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView dateList;

  public final HorizontalProgressView progressView;

  public final PzuButtonPrimary submitButton;

  /**
   * Private, so every instance has passed the three lookups in bind and none of its fields is
   * null.
   */
  private FragmentVoyagerTravelDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dateList, @NonNull HorizontalProgressView progressView,
      @NonNull PzuButtonPrimary submitButton) {
    this.rootView = rootView;
    this.dateList = dateList;
    this.progressView = progressView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerTravelDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerTravelDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because false is passed. Attaching to the parent is
    // handled by the next step.
    View root = inflater.inflate(R.layout.fragment_voyager_travel_date, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerTravelDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching. If date_list is found but progress_view is not, the
    // break leaves id at R.id.progress_view, and submit_button is never searched.
    missingId: {
      id = R.id.date_list;
      RecyclerView dateList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dateList == null) {
        break missingId;
      }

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

      // The ConstraintLayout cast happens only after all three views are found. A root of another
      // type throws ClassCastException here.
      return new FragmentVoyagerTravelDateBinding((ConstraintLayout) rootView, dateList,
          progressView, submitButton);
    }
    // Turns the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
