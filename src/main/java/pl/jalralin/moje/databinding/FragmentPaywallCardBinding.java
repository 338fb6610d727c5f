/*
 * Binds the fragment_paywall_card layout, whose root is a NestedScrollView holding one required
 * payment card view; inflate creates the tree, and bind checks for that child and stores it and
 * the root in final fields.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.teldator.autopay.sdk.views.paymentcard.APPaymentCardView;
import pl.jalralin.moje.R;

public final class FragmentPaywallCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final APPaymentCardView paymentCardView;

  private FragmentPaywallCardBinding(@NonNull NestedScrollView rootView,
      @NonNull APPaymentCardView paymentCardView) {
    this.rootView = rootView;
    this.paymentCardView = paymentCardView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paywall_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With a single required view the labeled block has one exit: a missing payment_card_view
      // leaves id set to it for the error message.
      id = R.id.payment_card_view;
      APPaymentCardView paymentCardView = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardView == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException if bind is handed a root of another
      // type.
      return new FragmentPaywallCardBinding((NestedScrollView) rootView, paymentCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
