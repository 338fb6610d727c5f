/*
 * Holds typed references to the six child views of the dialog_blik_bottom_sheet layout, whose root
 * is a LinearLayout. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or call bind on a view tree they already have. bind looks each child up
 * by numeric id in a fixed order and builds the instance only when all six are found; otherwise it
 * throws, naming the first id it could not find. Once built, the final fields point at views
 * inside the tree returned by getRoot.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.blik.BlikInputView;
import pl.jalralin.moje.feature.payments.paywall.view.PaywallBottomView;
import pl.jalralin.moje.feature.payments.paywall.view.PaywallPaymentItem;

public final class DialogBlikBottomSheetBinding implements ViewBinding {
  @NonNull
  public final BlikInputView blikInputView;

  @NonNull
  public final ImageView imageView;

  /**
   * motionLayout is the first view bind looks up, so a layout missing it fails before any other
   * lookup runs.
   */
  @NonNull
  public final MotionLayout motionLayout;

  /**
   * paymentItemFirst and paymentItemSecond share one type, so only the id each is looked up by in
   * bind tells them apart; swapping those two ids swaps the fields without any error.
   */
  @NonNull
  public final PaywallPaymentItem paymentItemFirst;

  @NonNull
  public final PaywallPaymentItem paymentItemSecond;

  @NonNull
  public final PaywallBottomView paywallBottomView;

  /**
   * rootView is private and reached only through getRoot, which narrows the ViewBinding return
   * type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  private DialogBlikBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MotionLayout motionLayout, @NonNull BlikInputView blikInputView,
      @NonNull PaywallPaymentItem paymentItemFirst, @NonNull PaywallPaymentItem paymentItemSecond,
      @NonNull PaywallBottomView paywallBottomView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.blikInputView = blikInputView;
    this.paymentItemFirst = paymentItemFirst;
    this.paymentItemSecond = paymentItemSecond;
    this.paywallBottomView = paywallBottomView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlikBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives the root no layout params from a parent and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlikBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false lets the inflater build layout params for the root
    // from parent while leaving attachment to the next step; parent must be non-null whenever
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_blik_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlikBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the constructor and falls
    // to the throw below, which reads id to name the view. Because id is set before each lookup,
    // the message names exactly the lookup that returned null; for example, if the second payment
    // item is missing, the message names that item's id, not the motion layout's.
    missingId: {
      id = 2131362055;
      // findChildViewById searches the views below rootView, and the cast throws
      // ClassCastException if the view found has another type.
      MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = 2131362056;
      BlikInputView blikInputView = (BlikInputView) ViewBindings.findChildViewById(rootView, id);
      if (blikInputView == null) {
        break missingId;
      }

      id = 2131362057;
      PaywallPaymentItem paymentItemFirst = (PaywallPaymentItem) ViewBindings.findChildViewById(rootView, id);
      if (paymentItemFirst == null) {
        break missingId;
      }

      id = 2131362058;
      PaywallPaymentItem paymentItemSecond = (PaywallPaymentItem) ViewBindings.findChildViewById(rootView, id);
      if (paymentItemSecond == null) {
        break missingId;
      }

      id = 2131362079;
      PaywallBottomView paywallBottomView = (PaywallBottomView) ViewBindings.findChildViewById(rootView, id);
      if (paywallBottomView == null) {
        break missingId;
      }

      id = 2131362496;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; bind on any other root fails
      // here, after all six lookups have succeeded.
      return new DialogBlikBottomSheetBinding((LinearLayout) rootView, motionLayout, blikInputView,
          paymentItemFirst, paymentItemSecond, paywallBottomView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
