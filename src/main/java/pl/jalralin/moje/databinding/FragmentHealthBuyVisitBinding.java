/*
 * Binds the visit purchase layout, a ConstraintLayout with two RecyclerViews read from the IDs
 * listVisits and recyclerView. Both inflate overloads inflate without attaching, add the root to
 * parent if asked, then call bind. bind checks listVisits first and recyclerView second, throwing
 * with the ID of whichever is found missing first.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

/**
 * Binds R.layout.fragment_health_buy_visit: a ConstraintLayout root with one required list,
 * listVisits.
 */
public final class FragmentHealthBuyVisitBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final RecyclerView listVisits;

  /**
   * Separate from listVisits; bind requires both and fails if either is absent.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  private FragmentHealthBuyVisitBinding(ConstraintLayout root,
      RecyclerView listVisits, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.listVisits = listVisits;
    this.recyclerView = recyclerView;
  }

  public static FragmentHealthBuyVisitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView.
   */
  public static FragmentHealthBuyVisitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_buy_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHealthBuyVisitBinding bind(View rootView) {
    int id;
    // There is only one lookup, so a break can only mean listVisits came back null.
    missingId: {
      id = R.id.listVisits;
      RecyclerView listVisits = ViewBindings.findChildViewById(rootView, id);
      if (listVisits == null) {
        break missingId;
      }

      // Second lookup: when listVisits was found but this view is not, id holds this ID and the
      // message names recyclerView.
      id = R.id.recyclerView;

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

      if (recyclerView == null) {

        break missingId;

      }


      // Cast to ConstraintLayout only after both lists are resolved.
      return new FragmentHealthBuyVisitBinding((ConstraintLayout) rootView, listVisits, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
