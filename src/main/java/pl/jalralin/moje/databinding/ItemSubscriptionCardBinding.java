/*
 * Typed holder for the subscription card layout: it keeps the LinearLayout root plus the owner and
 * card-number texts, the status section and the auto-renew text. Inflating creates the tree and
 * hands the root to bind, which resolves the four children in order. The holder is built only when
 * every one is present, so callers can use the fields without null checks.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;

/**
 * Binding for item_subscription_card: a sport subscription card.
 */
public final class ItemSubscriptionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSubscriptionOwner;

  @NonNull
  public final TextView itemSubscriptionCardNumber;

  @NonNull
  public final LinearLayout cardStatusSection;

  @NonNull
  public final TextView autoRenewText;

  private ItemSubscriptionCardBinding(@NonNull LinearLayout rootView, @NonNull TextView itemSubscriptionOwner, @NonNull TextView itemSubscriptionCardNumber, @NonNull LinearLayout cardStatusSection, @NonNull TextView autoRenewText) {
    this.rootView = rootView;
    this.itemSubscriptionOwner = itemSubscriptionOwner;
    this.itemSubscriptionCardNumber = itemSubscriptionCardNumber;
    this.cardStatusSection = cardStatusSection;
    this.autoRenewText = autoRenewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false; the parent, if any, only provides layout params, and the
    // conditional addView does the attaching, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_subscription_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionCardBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Each lookup overwrites id before searching, so breaking out leaves id naming the view that
    // failed; for example, a layout lacking cardStatusSection passes the first two checks and
    // reports that id.
    missingId: {
      id = R.id.itemSubscriptionOwner;
      TextView itemSubscriptionOwner = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscriptionOwner == null) {
        break missingId;
      }

      id = R.id.itemSubscriptionCardNumber;
      TextView itemSubscriptionCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscriptionCardNumber == null) {
        break missingId;
      }

      id = R.id.cardStatusSection;
      // The generic result is taken as a LinearLayout here, so a view of another type under this
      // id throws ClassCastException.
      LinearLayout cardStatusSection = ViewBindings.findChildViewById(rootView, id);
      if (cardStatusSection == null) {
        break missingId;
      }

      id = R.id.autoRenewText;
      TextView autoRenewText = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemSubscriptionCardBinding((LinearLayout) rootView, itemSubscriptionOwner, itemSubscriptionCardNumber, cardStatusSection, autoRenewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
