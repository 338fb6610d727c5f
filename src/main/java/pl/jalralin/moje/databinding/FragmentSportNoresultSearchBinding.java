/*
 * Binds fragment_sport_noresult_search by inflating it and passing the root to bind. bind looks up
 * four children by id: a primary button, a title TextView, an ImageView and a TextView for search
 * terms. Each lookup stores its id before searching, so at the first absent child the labeled
 * block is left with that id and a NullPointerException carrying its resource name is thrown. A
 * binding is built only after all four are found.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the goBack, image and two texts of fragment_sport_noresult_search under a ConstraintLayout
 * root. None is ever null.
 */
public final class FragmentSportNoresultSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view created by inflate, or the one passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PzuButtonPrimary goBack;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView searchTerms;

  @NonNull
  public final TextView titleText;

  /**
   * The fields are declared goBack, imageView, searchTerms, titleText, but the constructor takes
   * goBack, titleText, imageView, searchTerms, and bind follows the constructor.
   */
  private FragmentSportNoresultSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull PzuButtonPrimary goBack, @NonNull TextView titleText,
      @NonNull ImageView imageView, @NonNull TextView searchTerms) {
    this.rootView = rootView;
    this.goBack = goBack;
    this.titleText = titleText;
    this.imageView = imageView;
    this.searchTerms = searchTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportNoresultSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportNoresultSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it once
    // inflation has returned.
    View root = inflater.inflate(R.layout.fragment_sport_noresult_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportNoresultSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run goBack, titleText, imageView, searchTerms. The first missing one decides the
      // reported name.
      id = 2131362545;
      PzuButtonPrimary goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = 2131362780;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362873;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // searchTerms is the last lookup, so a layout missing only this view still fails after the
      // other three were found.
      id = 2131363243;
      TextView searchTerms = ViewBindings.findChildViewById(rootView, id);
      if (searchTerms == null) {
        break missingId;
      }

      // Arguments follow the constructor order (goBack, titleText, imageView, searchTerms). The
      // root must be a ConstraintLayout, or the cast throws.
      return new FragmentSportNoresultSearchBinding((ConstraintLayout) rootView, goBack, titleText,
          imageView, searchTerms);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
