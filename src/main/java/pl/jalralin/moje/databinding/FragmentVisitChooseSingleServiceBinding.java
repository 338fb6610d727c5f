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
 * Holds the views of fragment_visit_choose_single_service. noResults is a nested binding for an
 * included layout rather than a plain view.
 */
public final class FragmentVisitChooseSingleServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final ViewNoSearchResultsBinding noResults;

  @NonNull
  public final PzuSearchEditText searchEditText;

  @NonNull
  public final TextView titleText;

  private FragmentVisitChooseSingleServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewNoSearchResultsBinding noResults,
      @NonNull RecyclerView itemsList, @NonNull PzuSearchEditText searchEditText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.noResults = noResults;
    this.itemsList = itemsList;
    this.searchEditText = searchEditText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitChooseSingleServiceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
      // The content layout is the root itself, so contentLayout and getRoot() are the same object.
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before any missing view is reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.no_results;
      View noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }
      // The nested bind() checks the included layout's own children and throws its own exception
      // if one is missing, before the later views are checked.
      ViewNoSearchResultsBinding binding_noResults = ViewNoSearchResultsBinding.bind(noResults);

      id = R.id.items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      PzuSearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // titleText is bound to service_title_text, not title_text.
      id = R.id.service_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root was already cast above, so this second cast cannot fail once that one has
      // succeeded.
      return new FragmentVisitChooseSingleServiceBinding((ConstraintLayout) rootView, contentLayout,
          binding_noResults, itemsList, searchEditText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
