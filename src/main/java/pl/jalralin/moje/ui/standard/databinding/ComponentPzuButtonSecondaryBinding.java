/*
 * Declares the abstract data-binding type for the secondary button layout, holding a
 * ConstraintLayout container, a progress bar and a text view. All inflate overloads end in
 * ViewDataBinding.inflateInternal with the secondary button layout id, and both bind overloads end
 * in ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() is used when no component is
 * passed. ComponentPzuButtonSecondaryBindingImpl supplies the views through the protected
 * constructor.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ComponentPzuButtonSecondaryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView secondaryButtonTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameter order here is container, progress bar, text, unlike the primary button binding;
   * subclasses must pass views in exactly this order or the fields receive the wrong objects.
   */
  protected ComponentPzuButtonSecondaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, ProgressBar progressBar, TextView secondaryButtonTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.progressBar = progressBar;
    this.secondaryButtonTextView = secondaryButtonTextView;
  }

  public static ComponentPzuButtonSecondaryBinding inflate(LayoutInflater inflater) {
    // Delegates to the (inflater, component) overload, which uses no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentPzuButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentPzuButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentPzuButtonSecondaryBinding>inflateInternal(inflater, LayoutIds.component_pzu_button_secondary, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentPzuButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentPzuButtonSecondaryBinding>inflateInternal(inflater, LayoutIds.component_pzu_button_secondary, null, false, component);
  }

  public static ComponentPzuButtonSecondaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ComponentPzuButtonSecondaryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id so ViewDataBinding binds the view as this layout, then narrows the
    // result to this type.
    return (ComponentPzuButtonSecondaryBinding)bind(component, view, LayoutIds.component_pzu_button_secondary);
  }
}
