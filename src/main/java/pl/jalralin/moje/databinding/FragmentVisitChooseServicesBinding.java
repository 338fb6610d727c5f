/*
 * Binds fragment_visit_choose_services: a ConstraintLayout root with three ComposeViews, a search
 * field, a save button, a RecyclerView and an included empty view. inflate builds the tree and
 * hands it to bind, which resolves each child in a fixed order, wraps the empty view in a nested
 * ViewNoSearchResultsBinding, and throws naming the first missing id. The root also serves as
 * contentLayout.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.edittext.PzuSearchEditText;

public final class FragmentVisitChooseServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from id services_confirm_button rather than an id matching the field name.
   */
  @NonNull
  public final PzuButtonPrimary saveButton;

  @NonNull
  public final ViewNoSearchResultsBinding emptyView;

  @NonNull
  public final ComposeView composeTop;

  @NonNull
  public final ComposeView composeList;

  @NonNull
  public final PzuSearchEditText searchEdit;

  @NonNull
  public final ComposeView firstCompose;

  @NonNull
  public final RecyclerView recycler;

  /**
   * firstCompose, composeTop and composeList are all ComposeViews, so swapping two of them in the
   * call from bind compiles and binds the wrong view.
   */
  private FragmentVisitChooseServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView firstCompose, @NonNull ComposeView composeTop,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewNoSearchResultsBinding emptyView,
      @NonNull ComposeView composeList, @NonNull PzuButtonPrimary saveButton,
      @NonNull PzuSearchEditText searchEdit, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.firstCompose = firstCompose;
    this.composeTop = composeTop;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.composeList = composeList;
    this.saveButton = saveButton;
    this.searchEdit = searchEdit;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitChooseServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visit_choose_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitChooseServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitChooseServicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for error reporting: first_compose and composeTop are checked before the
      // root cast and the empty view, so a missing first_compose is reported even if later views
      // are also absent.
      id = R.id.first_compose;
      ComposeView firstCompose = ViewBindings.findChildViewById(rootView, id);
      if (firstCompose == null) {
        break missingId;
      }

      id = R.id.composeTop;
      ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
      if (composeTop == null) {
        break missingId;
      }

      // Not a lookup: contentLayout is the root itself, and the cast throws ClassCastException for
      // a non-ConstraintLayout root, but only after the first two lookups succeed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested binding is built from the included view before the remaining lookups, and is
      // dropped if one of them then fails.
      ViewNoSearchResultsBinding binding_noResults = ViewNoSearchResultsBinding.bind(emptyView);

      // composeList is looked up by items_list, the same id the other choose screens use for
      // their itemsList.
      id = R.id.items_list;
      ComposeView composeList = ViewBindings.findChildViewById(rootView, id);
      if (composeList == null) {
        break missingId;
      }

      id = R.id.services_confirm_button;
      PzuButtonPrimary saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      PzuSearchEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // Last lookup; if it fails, id still refers to recycler when the block is left.
      id = R.id.recycler;

      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);

      if (recycler == null) {

        break missingId;

      }


      return new FragmentVisitChooseServicesBinding((ConstraintLayout) rootView, firstCompose,
          composeTop, contentLayout, binding_noResults, composeList, saveButton,
          searchEdit, recycler);
    }
    // getResourceName gives the package:type/entry form of id, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
