package pl.jalralin.moje.ui.standard.databinding;

import res.LayoutIds;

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

/**
 * Data-binding base for the choose-option dialog. The Impl supplies the five views in this
 * constructor's order.
 */
public abstract class DialogChooseOptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PzuButtonPrimary confirmButton;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView messageText;

  /**
   * Keep the order iconImage, titleText, confirmButton, optionGroup, messageText. titleText and
   * messageText are both TextView, so swapping them still compiles.
   */
  protected DialogChooseOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, PzuButtonPrimary confirmButton,
      RadioGroup optionGroup, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.optionGroup = optionGroup;
    this.messageText = messageText;
  }

  @NonNull
  public static DialogChooseOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The dialog container applies LayoutParams when it adds the root.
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
    return ViewDataBinding.<DialogChooseOptionBinding>inflateInternal(inflater, LayoutIds.dialogChooseOption, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogChooseOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialogChooseOption.
    return (DialogChooseOptionBinding) ViewDataBinding.bind(component, view, LayoutIds.dialogChooseOption);
  }
}
