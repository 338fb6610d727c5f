/*
 * Binds view_multiple_services_package, whose action button, title, price text and LinearLayout
 * container are inflated directly into a caller-supplied parent. inflate attaches the views and
 * then runs bind on the parent. bind resolves the four children in order and throws on the first
 * one absent.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ViewMultipleServicesPackageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PzuButtonPrimary actionButton;

  @NonNull
  public final TextView titleText;

  /**
   * Found under packageContainer; titleText and priceText likewise come from packageTitle and
   * packagePrice, so field names and layout IDs differ.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView priceText;

  private ViewMultipleServicesPackageBinding(@NonNull View rootView,
      @NonNull PzuButtonPrimary actionButton, @NonNull TextView titleText,
      @NonNull LinearLayout container, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.container = container;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultipleServicesPackageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at runtime; this check throws with the message
    // parent before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind below looks for them
    // under that container.
    inflater.inflate(R.layout.view_multiple_services_package, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMultipleServicesPackageBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup. A layout missing both packageTitle and packagePrice
    // reports packageTitle, which is checked first.
    int id;
    missingId: {
      id = R.id.actionButton;
      PzuButtonPrimary actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.packageTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.packageContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.packagePrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new ViewMultipleServicesPackageBinding(rootView, actionButton, titleText, container,
          priceText);
    }
    // A missing container is reported as packageContainer, the layout ID, not the field name
    // container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
