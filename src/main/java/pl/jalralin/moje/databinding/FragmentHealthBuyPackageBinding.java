/*
 * Binds a layout whose root is itself the package list, so getRoot and packageList return the same
 * RecyclerView. bind needs no lookup: it rejects null, casts once, and passes that object as both
 * constructor arguments.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;

public final class FragmentHealthBuyPackageBinding implements ViewBinding {
  private final RecyclerView root;

  public final RecyclerView packageList;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  private FragmentHealthBuyPackageBinding(RecyclerView root,
      RecyclerView packageList) {
    this.root = root;
    this.packageList = packageList;
  }

  public static FragmentHealthBuyPackageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHealthBuyPackageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_buy_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a ClassCastException if the given view is not a RecyclerView.
   */
  public static FragmentHealthBuyPackageBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView packageList = (RecyclerView) rootView;

    // The same instance fills both fields, so any change made through packageList is a change to
    // the root.
    return new FragmentHealthBuyPackageBinding(packageList, packageList);
  }
}
