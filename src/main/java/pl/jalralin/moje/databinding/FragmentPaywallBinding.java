/*
 * Wraps the fragment_paywall layout. The inflate overloads build the view tree and hand its root
 * to bind, which looks up ten required child views by id and stores them, with the root, in final
 * fields. Callers reach screen parts through these fields and the whole tree through getRoot.
 * Nothing is looked up again after bind, so the fields stay fixed for the binding's life, and any
 * missing child makes bind throw before an instance exists.
 */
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

public final class FragmentPaywallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PzuErrorView errorView;

  @NonNull
  public final PaywallBottomView paywallBottomView;

  @NonNull
  public final ImageView logoImage;

  /**
   * Filled from the view with id paywall_items_list, not from an id matching the field's own name.
   */
  @NonNull
  public final RecyclerView methodsRecycler;

  @NonNull
  public final RecyclerView transactionsRecycler;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final TextView payerName;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are positional and several share a type (three TextViews, two RecyclerViews), so a
   * swapped argument in bind still compiles and binds the wrong view.
   */
  private FragmentPaywallBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull PzuErrorView errorView, @NonNull TextView titleText, @NonNull ImageView logoImage,
      @NonNull TextView subtitleText, @NonNull RecyclerView transactionsRecycler, @NonNull TextView payerName,
      @NonNull PaywallBottomView paywallBottomView, @NonNull NestedScrollView contentView,
      @NonNull RecyclerView methodsRecycler) {
    this.rootView = rootView;
    this.container = container;
    this.errorView = errorView;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.subtitleText = subtitleText;
    this.transactionsRecycler = transactionsRecycler;
    this.payerName = payerName;
    this.paywallBottomView = paywallBottomView;
    this.contentView = contentView;
    this.methodsRecycler = methodsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root layout params
    // from the parent, while the attach itself is left to the addView below; a null parent gives
    // no such params.
    View root = inflater.inflate(R.layout.fragment_paywall, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and id is reassigned before each one, so the error names
      // the first absent view; e.g. if container is present but error_view is not, the break
      // leaves id equal to R.id.error_view.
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

      id = R.id.transactionsRecycler;
      RecyclerView transactionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (transactionsRecycler == null) {
        break missingId;
      }

      id = R.id.payerName;
      TextView payerName = ViewBindings.findChildViewById(rootView, id);
      if (payerName == null) {
        break missingId;
      }

      id = R.id.paywallBottomView;
      PaywallBottomView paywallBottomView = ViewBindings.findChildViewById(rootView, id);
      if (paywallBottomView == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.paywall_items_list;
      RecyclerView methodsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (methodsRecycler == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the FrameLayout cast can still throw
      // ClassCastException if the root is another view type.
      return new FragmentPaywallBinding((FrameLayout) rootView, container, errorView, titleText,
          logoImage, subtitleText, transactionsRecycler, payerName, paywallBottomView, contentView, methodsRecycler);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows the
    // layout's id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
