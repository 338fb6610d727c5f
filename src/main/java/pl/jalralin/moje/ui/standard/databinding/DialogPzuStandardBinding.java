/*
 * Declares typed fields for the standard dialog layout: an ImageView, a LinearLayout, two
 * TextViews, and one primary and one secondary button. The static factories pass
 * LayoutIds.dialogPzuStandard to the data-binding library, which builds the concrete binding. The
 * subclass DialogPzuStandardBindingImpl resolves the views and supplies them through the protected
 * constructor. The factories without a component argument fill in DataBindingUtil's default
 * component before delegating.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;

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

public abstract class DialogPzuStandardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final PzuButtonSecondary secondaryButton;

  @NonNull
  public final TextView message;

  /**
   * Argument order maps each view to its field; title and message are both TextView, so exchanging
   * them still compiles.
   */
  protected DialogPzuStandardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LinearLayout contentLayout, TextView title,
      PzuButtonPrimary primaryButton, PzuButtonSecondary secondaryButton, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.title = title;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.message = message;
  }

  @NonNull
  public static DialogPzuStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest entry point: no parent, no attachment, default component.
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
    // Inflates this dialog's layout and returns the binding built for it, typed by the generic
    // argument.
    return ViewDataBinding.<DialogPzuStandardBinding>inflateInternal(inflater, LayoutIds.dialogPzuStandard, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogPzuStandardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the returned binding to this class.
    return (DialogPzuStandardBinding) ViewDataBinding.bind(component, view, LayoutIds.dialogPzuStandard);
  }
}
