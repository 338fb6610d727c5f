/*
 * Binds a single material switch that inflate adds into a given container. bind finds the switch
 * by id inside that container and keeps it in the toggle field.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a single MaterialSwitch. Its root is the parent given to inflate, or the view
 * bind receives.
 */
public final class ComponentPzuSwitchButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialSwitch toggle;

  private ComponentPzuSwitchButtonBinding(@NonNull View rootView, @NonNull MaterialSwitch toggle) {
    this.rootView = rootView;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuSwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout is attached to parent, and parent becomes the binding's root through bind.
    inflater.inflate(LayoutIds.componentPzuSwitchButton, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPzuSwitchButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    // With one lookup, the break can only report ViewIds.toggle, and that happens when no
    // MaterialSwitch with that id is under the root.
    missingId: {
      id = ViewIds.toggle;
      MaterialSwitch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new ComponentPzuSwitchButtonBinding(rootView, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
