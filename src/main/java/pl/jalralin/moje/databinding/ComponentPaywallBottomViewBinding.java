/*
 * Binds a title, a price text, a description text, a primary button and a constraint barrier for a
 * bottom paywall component whose layout is inflated into a given parent. inflate attaches the
 * layout to a parent that must not be null and binds against it. bind requires all five views and
 * throws a NullPointerException naming the first id it cannot find.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ComponentPaywallBottomViewBinding implements ViewBinding {
  private final View rootView;

  /**
   * Found under R.id.paywallTitleText, so the field name does not match the layout id.
   */
  public final TextView titleText;

  public final PzuButtonPrimary primaryButton;

  /**
   * A ConstraintLayout helper that positions other views and draws no content. It is still looked
   * up as a required child under the id barrier, so removing it from the layout makes bind throw.
   */
  public final Barrier buttonBarrier;

  public final TextView priceText;

  public final TextView descriptionText;

  private ComponentPaywallBottomViewBinding(View rootView, TextView titleText,
      PzuButtonPrimary primaryButton, Barrier buttonBarrier,
      TextView priceText, TextView descriptionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.buttonBarrier = buttonBarrier;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentPaywallBottomViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is refused with the message parent, because the children are inflated into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the children to parent; the binding's root is that same parent.
    inflater.inflate(R.layout.component_paywall_bottom_view, parent);
    return bind(parent);
  }

  public static ComponentPaywallBottomViewBinding bind(View rootView) {
    int id;
    // id is updated before each lookup so the throw below can report the first view that is
    // absent.
    missingId: {
      id = R.id.paywallTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      PzuButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new ComponentPaywallBottomViewBinding(rootView, titleText, primaryButton,
          buttonBarrier, priceText, descriptionText);
    }
    // Only reached by a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
