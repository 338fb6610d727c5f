/*
 * Binds an error panel made of a title, an icon, a message text and a retry button. Here inflate
 * adds the layout's views straight into the given parent and binds from that parent, so the parent
 * becomes the binding's root. bind resolves the four children by id in order and throws naming the
 * first one missing.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPzuErrorViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PzuButtonPrimary refreshButton;

  private ComponentPzuErrorViewBinding(@NonNull View rootView, @NonNull TextView errorTitle,
      @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull PzuButtonPrimary refreshButton) {
    this.rootView = rootView;
    this.errorTitle = errorTitle;
    this.icon = icon;
    this.titleText = titleText;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory, since the inflated views become its children and the parent is what
    // gets bound.
    Objects.requireNonNull(parent, "parent");
    // inflate with a non-null root attaches the inflated content and returns the parent, so the
    // parent, not a new root view, is the view searched next.
    inflater.inflate(LayoutIds.componentPzuErrorView, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPzuErrorViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id keeps the last id tried, so errorTitle, errorIcon, errorMessage and retryButton are
    // checked in that order, and the first absent one is reported.
    missingId: {
      id = ViewIds.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = ViewIds.errorIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.errorMessage;
      // The field titleText is filled from the view with ViewIds.errorMessage, while errorTitle
      // comes from ViewIds.errorTitle.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.retryButton;
      PzuButtonPrimary refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      return new ComponentPzuErrorViewBinding(rootView, errorTitle, icon, titleText, refreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
