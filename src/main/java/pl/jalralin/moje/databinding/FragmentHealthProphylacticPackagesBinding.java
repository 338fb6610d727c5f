/*
 * Binds the prophylactic packages layout, a NestedScrollView holding one list found by the ID
 * packagesList. bind does that single lookup and throws with the ID's resource name if it fails;
 * the inflate overloads inflate the layout and pass it to bind.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHealthProphylacticPackagesBinding implements ViewBinding {
  private final NestedScrollView root;

  public final RecyclerView packagesList;

  private FragmentHealthProphylacticPackagesBinding(NestedScrollView root,
      RecyclerView packagesList) {
    this.root = root;
    this.packagesList = packagesList;
  }

  public NestedScrollView getRoot() {
    return root;
  }

  public static FragmentHealthProphylacticPackagesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent when attachToParent is true, since addView is then called.
   */
  public static FragmentHealthProphylacticPackagesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_prophylactic_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHealthProphylacticPackagesBinding bind(View rootView) {
    int id;
    // With only one lookup, a break here always means packagesList was not found below rootView.
    missingId: {
      id = R.id.packagesList;
      RecyclerView packagesList = ViewBindings.findChildViewById(rootView, id);
      if (packagesList == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after the list was found.
      return new FragmentHealthProphylacticPackagesBinding((NestedScrollView) rootView, packagesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
