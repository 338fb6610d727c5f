/*
 * Wraps an inflated toolbar layout whose root view is itself the PzuToolbar, so getRoot and the
 * pzuToolbar field both return that same object. The inflate overloads create the view and pass it
 * to bind, which checks for null and casts the root without looking up any children.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.jalralin.moje.ui.standard.toolbar.PzuToolbar;

import androidx.viewbinding.ViewBinding;

public final class ComponentAppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final PzuToolbar rootView;

  @NonNull
  public final PzuToolbar pzuToolbar;

  private ComponentAppBarLayoutBinding(@NonNull PzuToolbar rootView, @NonNull PzuToolbar pzuToolbar) {
    this.rootView = rootView;
    this.pzuToolbar = pzuToolbar;
  }

  @Override
  @NonNull
  public PzuToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout params; attaching happens
    // below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.component_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentAppBarLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a PzuToolbar fails here with ClassCastException.
    PzuToolbar pzuToolbar = (PzuToolbar) rootView;

    return new ComponentAppBarLayoutBinding((PzuToolbar) rootView, pzuToolbar);
  }
}
