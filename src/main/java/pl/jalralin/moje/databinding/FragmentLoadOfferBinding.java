package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

/**
 * The layout's root is itself the error view, so rootView and errorView always reference the same
 * object.
 */
public final class FragmentLoadOfferBinding implements ViewBinding {
  @NonNull
  private final PzuErrorView rootView;

  @NonNull
  public final PzuErrorView errorView;

  private FragmentLoadOfferBinding(@NonNull PzuErrorView rootView,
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
  public static FragmentLoadOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_load_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadOfferBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done. The root is cast directly and throws ClassCastException if it is not a
    // PzuErrorView.
    PzuErrorView errorView = (PzuErrorView) rootView;

    return new FragmentLoadOfferBinding((PzuErrorView) rootView, errorView);
  }
}
