/*
 * Binds fragment_sport_code to a pager of type ViewPagerRecyclerView, two NestedScrollView fields
 * and a RecyclerView. inflate turns the layout into views and passes the root to bind, which must
 * find every child by id before the private constructor is reached. The first child found absent
 * aborts binding with a NullPointerException. The two scroll fields have the same type and differ
 * only in the id used to find them.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.viewpager.ViewPagerRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentSportCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPagerRecyclerView pager;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSportCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPagerRecyclerView pager, @NonNull NestedScrollView scrollView, @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pager = pager;
    this.scrollView = scrollView;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sport_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run pager, scrollView, nestedScrollView, recyclerView. id is overwritten before each
    // one, so after a break it still holds the id that failed.
    missingId: {
      id = 2131363103;
      ViewPagerRecyclerView pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = 2131363411;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // recyclerView is the last check, and if it is missing, binding fails even though the other
      // three views were found.
      id = R.id.recyclerView;

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

      if (recyclerView == null) {

        break missingId;

      }


      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSportCodeBinding((ConstraintLayout) rootView, pager, scrollView, nestedScrollView, recyclerView);
    }
    // getResourceName maps the failing id back to its package:type/entry name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
