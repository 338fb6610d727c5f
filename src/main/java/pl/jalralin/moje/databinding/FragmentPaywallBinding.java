package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.paywall.view.PaywallBottomView;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

/**
 * Holds the views of fragment_paywall. Every field is non-null once an instance exists, because
 * bind() throws rather than build a binding with a view missing.
 */
public final class FragmentPaywallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final PaywallBottomView bottomView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind(), not the field order, so arguments are matched by
   * position in that order.
   */
  private FragmentPaywallBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull PzuErrorView errorView, @NonNull TextView titleText, @NonNull ImageView logoImage,
      @NonNull TextView subtitleText, @NonNull RecyclerView optionsList, @NonNull TextView priceText,
      @NonNull PaywallBottomView bottomView, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView itemsList) {
    this.rootView = rootView;
    this.container = container;
    this.errorView = errorView;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.subtitleText = subtitleText;
    this.optionsList = optionsList;
    this.priceText = priceText;
    this.bottomView = bottomView;
    this.scrollView = scrollView;
    this.itemsList = itemsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root, not the parent,
    // while parent still supplies layout params. With attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first in this order
    // is named in the exception.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error_view;
      PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.options_list;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      PaywallBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The items list is bound to paywall_items_list, not items_list.
      id = R.id.paywall_items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentPaywallBinding((FrameLayout) rootView, container, errorView, titleText,
          logoImage, subtitleText, optionsList, priceText, bottomView, scrollView, itemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
