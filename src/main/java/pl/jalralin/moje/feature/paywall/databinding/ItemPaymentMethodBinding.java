/*
 * Binds one payment-method row whose root is a PaywallPaymentItem view. inflate builds
 * R.layout.item_payment_method and bind wraps that root without any child lookups, so paymentItem
 * and getRoot refer to the same object.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.jalralin.moje.feature.paywall.R;
import pl.jalralin.moje.feature.paywall.view.PaywallPaymentItem;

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
        // Without a parent, the row gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the PaywallPaymentItem itself rather than parent. A true
        // attachToParent then needs a non-null parent for addView.
        View view = inflater.inflate(R.layout.item_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
        // Checks null explicitly and names the argument. A root of another type passes this check
        // but throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        PaywallPaymentItem paymentItem = (PaywallPaymentItem) rootView;

        return new ItemPaymentMethodBinding(paymentItem, paymentItem);
    }
}
