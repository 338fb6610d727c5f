/*
 * Typed holder for fragment_auto_choose_vehicle_type, whose FrameLayout root hosts one ComposeView
 * for the screen's Compose content. Both inflate overloads build the tree and pass it to bind.
 * Bind returns the holder only when the ComposeView is found and otherwise throws a
 * NullPointerException naming the missing id.
 */
package pl.jalralin.moje.feature.auto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;

/**
 * Binding for fragment_auto_choose_vehicle_type: the vehicle type choice, drawn in Compose.
 */
public final class FragmentAutoChooseVehicleTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private FragmentAutoChooseVehicleTypeBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoChooseVehicleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoChooseVehicleTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps inflation from attaching; a given parent just supplies layout
    // params, and the addView below attaches, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auto_choose_vehicle_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoChooseVehicleTypeBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // With a single view, the labeled block only lets the failure path share the message-building
    // code after it.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws.
      return new FragmentAutoChooseVehicleTypeBinding((FrameLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
