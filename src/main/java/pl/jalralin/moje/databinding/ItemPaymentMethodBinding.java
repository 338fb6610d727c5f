/*
 * Wraps the item_payment_method layout, whose root view is itself a PaywallPaymentItem, so there
 * are no child lookups. inflate builds the view and hands it to bind, and bind casts the root and
 * stores it twice. getRoot and paymentItem therefore return the same object.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.paywall.view.PaywallPaymentItem;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final PaywallPaymentItem rootView;

  @NonNull
  public final PaywallPaymentItem paymentItem;

  private ItemPaymentMethodBinding(@NonNull PaywallPaymentItem rootView,
      @NonNull PaywallPaymentItem paymentItem) {
    this.rootView = rootView;
    this.paymentItem = paymentItem;
  }

  @Override
  @NonNull
  public PaywallPaymentItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView. A non-null root of
    // another type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PaywallPaymentItem paymentItem = (PaywallPaymentItem) rootView;

    return new ItemPaymentMethodBinding((PaywallPaymentItem) rootView, paymentItem);
  }
}
