/*
 * Wraps the view inflated from line_separator. That layout has no children to look up, so bind
 * only checks for null and stores the root as a plain View of any type.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;

public final class LineSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LineSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand when asked; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.line_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineSeparatorBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, a null root is rejected here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LineSeparatorBinding(rootView);
  }

  @NonNull
  public static LineSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
