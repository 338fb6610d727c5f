/*
 * Binds a bottom-sheet layout whose root is a NestedScrollView holding a paywall view, a close
 * image and a switch button. inflate builds the layout without attaching it unless asked, then
 * hands its root to bind. bind checks the three children and then casts the root when it builds
 * the binding.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.paywall.view.PaywallBottomView;
import pl.jalralin.moje.ui.standard.button.PzuSwitchButton;

public final class DialogAddCardBottomSheetBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so getRoot can return it without callers casting.
   */
  private final NestedScrollView rootView;

  public final PaywallBottomView paywallView;

  public final ImageView closeImage;

  public final PzuSwitchButton switchButton;

  private DialogAddCardBottomSheetBinding(NestedScrollView rootView,
      PaywallBottomView paywallView, ImageView closeImage,
      PzuSwitchButton switchButton) {
    this.rootView = rootView;
    this.paywallView = paywallView;
    this.closeImage = closeImage;
    this.switchButton = switchButton;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is unattached and gets no layout params from a parent.
   */
  public static DialogAddCardBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAddCardBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the sheet's own root. A true attachToParent
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_add_card_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAddCardBottomSheetBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so the throw below names the first missing child.
    missingId: {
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

      id = R.id.switchButton;
      PzuSwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a root of another type
      // fails with ClassCastException at this point.
      return new DialogAddCardBottomSheetBinding((NestedScrollView) rootView, paywallView,
          closeImage, switchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
