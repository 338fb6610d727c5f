/*
 * Binds a bottom-sheet layout rooted in a ConstraintLayout, made up of a title, a paywall view, a
 * close image and a list of transfers. inflate builds the tree from
 * R.layout.dialog_bank_transfer_bottom_sheet, optionally adds it to a parent, and passes the root
 * to bind. bind requires all four children and casts the root when it builds the binding.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.paywall.view.PaywallBottomView;

public final class DialogBankTransferBottomSheetBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns the concrete layout type.
   */
  private final ConstraintLayout rootView;

  public final TextView titleText;

  public final PaywallBottomView paywallView;

  public final ImageView closeImage;

  public final RecyclerView transfersList;

  private DialogBankTransferBottomSheetBinding(ConstraintLayout rootView,
      TextView titleText, PaywallBottomView paywallView,
      ImageView closeImage, RecyclerView transfersList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.paywallView = paywallView;
    this.closeImage = closeImage;
    this.transfersList = transfersList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: no parent, and nothing is attached.
   */
  public static DialogBankTransferBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBankTransferBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root comes back. When attachToParent is
    // true it is added by hand, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_bank_transfer_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBankTransferBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in constructor order, and each stores its id first for the error path.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.paywallView;
      PaywallBottomView paywallView = ViewBindings.findChildViewById(rootView, id);
      if (paywallView == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.transfersList;
      RecyclerView transfersList = ViewBindings.findChildViewById(rootView, id);
      if (transfersList == null) {
        break missingId;
      }

      // The cast runs only after all four lookups pass, so a root of another type surfaces here as
      // ClassCastException, not as the missing-view error.
      return new DialogBankTransferBottomSheetBinding((ConstraintLayout) rootView, titleText,
          paywallView, closeImage, transfersList);
    }
    // Converts the stored id of the first missing child into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
