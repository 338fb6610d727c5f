/*
 * Binds fragment_paywall_timeout, a layout whose root is itself the error view, so bind makes no
 * child lookups and only casts the root.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

public final class FragmentPaywallTimeoutBinding implements ViewBinding {
  @NonNull
  private final PzuErrorView rootView;

  @NonNull
  public final PzuErrorView errorView;

  private FragmentPaywallTimeoutBinding(@NonNull PzuErrorView rootView,
      @NonNull PzuErrorView errorView) {
    this.rootView = rootView;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public PzuErrorView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_paywall_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallTimeoutBinding bind(@NonNull View rootView) {
    // Casting null never fails, so without this check a null root would pass both casts and yield
    // a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // errorView and rootView end up as the same object; a root that is not a PzuErrorView throws
    // ClassCastException here.
    PzuErrorView errorView = (PzuErrorView) rootView;
    return new FragmentPaywallTimeoutBinding((PzuErrorView) rootView, errorView);
  }
}
