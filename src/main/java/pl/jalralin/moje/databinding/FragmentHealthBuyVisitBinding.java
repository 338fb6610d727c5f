package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds R.layout.fragment_health_buy_visit: a ConstraintLayout root with one required list,
 * visitList.
 */
public final class FragmentHealthBuyVisitBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final RecyclerView visitList;

  private FragmentHealthBuyVisitBinding(ConstraintLayout root,
      RecyclerView visitList) {
    this.root = root;
    this.visitList = visitList;
  }

  public static FragmentHealthBuyVisitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHealthBuyVisitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. attachToParent adds the view afterwards and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_health_buy_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHealthBuyVisitBinding bind(View rootView) {
    int id;
    // There is only one lookup, so a break can only mean visitList came back null.
    missingId: {
      id = R.id.visitList;
      RecyclerView visitList = ViewBindings.findChildViewById(rootView, id);
      if (visitList == null) {
        break missingId;
      }

      return new FragmentHealthBuyVisitBinding((ConstraintLayout) rootView, visitList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
