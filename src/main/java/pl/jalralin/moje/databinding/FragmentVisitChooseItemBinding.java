/*
 * Binds fragment_visit_choose_item: a ConstraintLayout root with a search field, a list and an
 * included empty-state layout. bind finds the children in a fixed order, wraps the empty state in
 * its own ViewNoSearchResultsBinding, and throws naming the first one that is missing.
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
import pl.jalralin.moje.ui.standard.edittext.PzuSearchEditText;

/**
 * Holds the views of fragment_visit_choose_item. emptyState is a nested binding for an included
 * layout rather than a plain view.
 */
public final class FragmentVisitChooseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills it by casting the root rather than by
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewNoSearchResultsBinding emptyState;

  @NonNull
  public final PzuSearchEditText searchEditText;

  private FragmentVisitChooseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewNoSearchResultsBinding emptyState,
      @NonNull RecyclerView recyclerView, @NonNull PzuSearchEditText searchEditText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visit_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitChooseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any lookup; contentLayout itself can never be reported missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.emptyState;
      // Found as a plain View because it is an included layout; its own views are resolved by the
      // nested binding's bind, which runs only after this null check.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested bind runs before recyclerView and search_edit_text are checked, so the included
      // layout is bound even when a later lookup then fails.
      ViewNoSearchResultsBinding binding_noResults = ViewNoSearchResultsBinding.bind(emptyState);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      PzuSearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      return new FragmentVisitChooseItemBinding((ConstraintLayout) rootView, contentLayout,
          binding_noResults, recyclerView, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
