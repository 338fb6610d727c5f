/*
 * Holds typed references to six views of one layout (a MaterialCheckBox, an ImageView and four
 * TextViews) on top of the data-binding library's ViewDataBinding. Callers get an instance only
 * through the static inflate and bind factories, which all pass
 * LayoutIds.componentStatementCheckbox to the library. A subclass such as
 * ComponentStatementCheckboxBindingImpl finds the views and hands them to the protected
 * constructor. The overloads without a component argument fill in DataBindingUtil's default
 * component and delegate to the deprecated component-taking overloads, which do the actual
 * inflating and binding.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class ComponentStatementCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final TextView checkboxText;

  @NonNull
  public final TextView checkboxAdditionalInfo;

  @NonNull
  public final ImageView downloadIconImageView;

  @NonNull
  public final TextView showMoreButton;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView downloadNameTextView;

  /**
   * Fields are final and assigned once here, so the subclass must resolve every view before this
   * call. The argument order alone decides which view lands in which field. Four of the six
   * arguments are TextView, so swapping two of them still compiles.
   */
  protected ComponentStatementCheckboxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView checkboxText, TextView checkboxAdditionalInfo, ImageView downloadIconImageView,
      TextView showMoreButton, MaterialCheckBox checkBox, TextView downloadNameTextView) {
    // _localFieldCount is the number of observable fields the binding watches; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxText = checkboxText;
    this.checkboxAdditionalInfo = checkboxAdditionalInfo;
    this.downloadIconImageView = downloadIconImageView;
    this.showMoreButton = showMoreButton;
    this.checkBox = checkBox;
    this.downloadNameTextView = downloadNameTextView;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; the default component is supplied
   * before delegating.
   */
  @NonNull
  public static ComponentStatementCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ComponentStatementCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComponentStatementCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this class's layout id and returns the binding the library builds
    // for it, typed by the generic argument.
    return ViewDataBinding.<ComponentStatementCheckboxBinding>inflateInternal(inflater, LayoutIds.componentStatementCheckbox, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ComponentStatementCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<ComponentStatementCheckboxBinding>inflateInternal(inflater, LayoutIds.componentStatementCheckbox, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ComponentStatementCheckboxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout and casts the library's returned binding to
    // this class.
    return (ComponentStatementCheckboxBinding) ViewDataBinding.bind(component, view, LayoutIds.componentStatementCheckbox);
  }

  @NonNull
  public static ComponentStatementCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest entry point: parentless, unattached inflation with the default component, through
    // the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
