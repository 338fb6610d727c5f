/*
 * Declares the abstract data-binding type for a button layout with a ConstraintLayout container, a
 * text view and a progress bar. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * the layout id, and each bind overload ends in ViewDataBinding.bind. When no component is passed,
 * DataBindingUtil.getDefaultComponent() supplies it. A subclass such as
 * ComponentPzuButtonBindingImpl fills the three fields through the protected constructor.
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

public abstract class ComponentPzuButtonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView pzuButtonTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameters arrive in the order progressBar, text view, container, and subclasses must pass
   * their views in that order.
   */
  protected ComponentPzuButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView pzuButtonTextView, ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.pzuButtonTextView = pzuButtonTextView;
    this.container = container;
  }

  public static ComponentPzuButtonBinding inflate(LayoutInflater inflater) {
    // Routes to the (inflater, component) overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentPzuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentPzuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComponentPzuButtonBinding>inflateInternal(inflater, LayoutIds.component_pzu_button, root, attachToRoot, component);
  }

  @NonNull
  public static ComponentPzuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComponentPzuButtonBinding>inflateInternal(inflater, LayoutIds.component_pzu_button, null, false, component);
  }

  public static ComponentPzuButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ComponentPzuButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which layout the view belongs to; the general result is
    // then cast down to this type.
    return (ComponentPzuButtonBinding)bind(component, view, LayoutIds.component_pzu_button);
  }
}
