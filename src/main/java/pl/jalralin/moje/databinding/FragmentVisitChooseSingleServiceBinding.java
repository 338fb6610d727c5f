/*
 * Binds fragment_visit_choose_single_service: a ConstraintLayout root with a search input, a
 * services list, a title text and an included empty view. bind casts the root, resolves each child
 * by id in a fixed order and wraps the empty view in its own ViewNoSearchResultsBinding. The first
 * absent child makes bind throw with that child's resource name.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.edittext.PzuSearchEditText;

/**
 * Holds the views of fragment_visit_choose_single_service. emptyView is a nested binding for an
 * included layout rather than a plain view.
 */
public final class FragmentVisitChooseSingleServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView servicesList;

  @NonNull
  public final ViewNoSearchResultsBinding emptyView;

  @NonNull
  public final PzuSearchEditText searchInput;

  @NonNull
  public final TextView symptomCheckerText;

  /**
   * Arguments are positional; the two ConstraintLayout parameters receive the same object from
   * bind.
   */
  private FragmentVisitChooseSingleServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewNoSearchResultsBinding emptyView,
      @NonNull RecyclerView servicesList, @NonNull PzuSearchEditText searchInput,
      @NonNull TextView symptomCheckerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.servicesList = servicesList;
    this.searchInput = searchInput;
    this.symptomCheckerText = symptomCheckerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitChooseSingleServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_visit_choose_single_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitChooseSingleServiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitChooseSingleServiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any child
      // is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.emptyView;
      // Looked up as a plain View since it is an included layout; a missing emptyView stops
      // binding before servicesList is checked, so the error names emptyView even if both are
      // absent.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      ViewNoSearchResultsBinding binding_noResults = ViewNoSearchResultsBinding.bind(emptyView);

      id = R.id.servicesList;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      id = R.id.searchInput;
      PzuSearchEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // symptomCheckerText is bound to service_title_text, not title_text.
      id = R.id.service_title_text;
      TextView symptomCheckerText = ViewBindings.findChildViewById(rootView, id);
      if (symptomCheckerText == null) {
        break missingId;
      }

      return new FragmentVisitChooseSingleServiceBinding((ConstraintLayout) rootView, contentLayout,
          binding_noResults, servicesList, searchInput, symptomCheckerText);
    }
    // Reached only after a break, with id naming the first missing view; getResourceName renders
    // it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
