/*
 * Abstract typed data binding for the rate-app dialog, holding its opinion field, two buttons and
 * two texts as final fields set once by the constructor. Neither inflate nor bind builds it
 * directly. They go through ViewDataBinding with the DIALOG_RATE_APP layout id and cast whatever
 * binding comes back. The overloads without a component use DataBindingUtil's default component.
 */
package pl.jalralin.moje.feature.rateApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import rateapp.RateAppLayoutIds;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;

public abstract class DialogRateAppBinding extends ViewDataBinding {
  @NonNull
  public final EditText opinionField;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final PzuButtonSecondary secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observable fields the
   * subclass tracks.
   */
  protected DialogRateAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText opinionField, PzuButtonPrimary primaryButton, PzuButtonSecondary secondaryButton,
      TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.opinionField = opinionField;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attach is false, so the returned binding's root is detached and the
    // caller must place it.
    return (DialogRateAppBinding) ViewDataBinding.inflateInternal(inflater, RateAppLayoutIds.DIALOG_RATE_APP, null, false, component);
  }

  public static DialogRateAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogRateAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the layout root that still carries its inflation tag; the rate-app mapper
    // throws if that tag is absent or different.
    return (DialogRateAppBinding) ViewDataBinding.bind(component, view, RateAppLayoutIds.DIALOG_RATE_APP);
  }
}
