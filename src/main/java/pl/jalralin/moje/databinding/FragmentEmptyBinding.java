/*
 * Binds a layout with no referenced children, so the binding carries only its FrameLayout root.
 * bind rejects null and casts the view; inflate supplies a freshly inflated layout.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;

public final class FragmentEmptyBinding implements ViewBinding {
  private final FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  private FragmentEmptyBinding(FrameLayout root) {
    this.root = root;
  }

  public static FragmentEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for addView.
   */
  public static FragmentEmptyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEmptyBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout throws a ClassCastException here.
    return new FragmentEmptyBinding((FrameLayout) rootView);
  }
}
