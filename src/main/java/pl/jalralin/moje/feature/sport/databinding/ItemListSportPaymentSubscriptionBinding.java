package pl.jalralin.moje.feature.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import res.Id;
import res.Layout;

/**
 * Binding for item_list_sport_payment_subscription. The root MaterialCardView is also exposed as
 * subscriptionCardView.
 */
public final class ItemListSportPaymentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView subscriptionCardView;

  @NonNull
  public final MaterialCheckBox subscriptionCheckBox;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  private ItemListSportPaymentSubscriptionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView subscriptionCardView, @NonNull MaterialCheckBox subscriptionCheckBox,
      @NonNull TextView dateText, @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subscriptionCardView = subscriptionCardView;
    this.subscriptionCheckBox = subscriptionCheckBox;
    this.dateText = dateText;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListSportPaymentSubscriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListSportPaymentSubscriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent but not attached, so the parent supplies layout params. The caller,
    // such as a list adapter, decides when to add the view.
    View root = inflater.inflate(Layout.item_list_sport_payment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListSportPaymentSubscriptionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // subscriptionCardView is the root itself, so it needs no lookup and cannot be missing. id is first assigned
      // below, before any break, so the error path always has an id.
      MaterialCardView subscriptionCardView = (MaterialCardView) rootView;

      id = Id.subscriptionCheckBox;
      MaterialCheckBox subscriptionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCheckBox == null) {
        break missingId;
      }

      id = Id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = Id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = Id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as subscriptionCardView. Both fields refer to the same view.
      return new ItemListSportPaymentSubscriptionBinding((MaterialCardView) rootView, subscriptionCardView, subscriptionCheckBox,
          dateText, priceText, titleText);
    }
    // id is the lookup that failed, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
