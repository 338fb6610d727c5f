package pl.jalralin.moje.ui.standard.databinding;

import res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;

/**
 * Data-binding base for the standard dialog. The Impl fills all six fields by position.
 */
public abstract class DialogPzuStandardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PzuButtonPrimary confirmButton;

  @NonNull
  public final PzuButtonSecondary cancelButton;

  @NonNull
  public final TextView messageText;

  /**
   * The Impl calls this by position. Two TextView and two button parameters mean a swap still
   * compiles.
   */
  protected DialogPzuStandardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LinearLayout contentLayout, TextView titleText,
      PzuButtonPrimary confirmButton, PzuButtonSecondary cancelButton, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.messageText = messageText;
  }

  @NonNull
  public static DialogPzuStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so root LayoutParams come from whatever container later adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPzuStandardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPzuStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPzuStandardBinding>inflateInternal(inflater, LayoutIds.dialogPzuStandard, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogPzuStandardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialogPzuStandard.
    return (DialogPzuStandardBinding) ViewDataBinding.bind(component, view, LayoutIds.dialogPzuStandard);
  }
}
