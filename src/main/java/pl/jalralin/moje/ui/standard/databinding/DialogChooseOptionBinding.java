/*
 * Declares typed fields for the choose-option dialog layout: an ImageView, a RadioGroup, a
 * PzuButtonPrimary and two TextViews. Instances come from the static inflate and bind factories,
 * which pass LayoutIds.dialogChooseOption to the data-binding library. A subclass such as
 * DialogChooseOptionBindingImpl finds the views and passes them in constructor order. The
 * one-argument factories supply DataBindingUtil's default component and delegate to the deprecated
 * component-taking overloads.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public abstract class DialogChooseOptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final RadioGroup radioButtons;

  @NonNull
  public final TextView secondaryButton;

  /**
   * Keep the order dialogImage, message, confirmButton, optionGroup, messageText. message and
   * messageText are both TextView, so swapping them still compiles.
   */
  protected DialogChooseOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dialogImage, TextView message, PzuButtonPrimary primaryButton,
      RadioGroup radioButtons, TextView secondaryButton) {
    // All fields are final and are assigned once, right after the parent constructor records the
    // component, root and local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogImage = dialogImage;
    this.message = message;
    this.primaryButton = primaryButton;
    this.radioButtons = radioButtons;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public static DialogChooseOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a view
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChooseOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the dialog layout and returns the binding the library creates for
    // it, typed by the generic argument.
    return ViewDataBinding.<DialogChooseOptionBinding>inflateInternal(inflater, LayoutIds.dialogChooseOption, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogChooseOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout, casting the library's result to this class.
    return (DialogChooseOptionBinding) ViewDataBinding.bind(component, view, LayoutIds.dialogChooseOption);
  }
}
