/*
 * Binds view_search_sport_info_window: title, subtitle and footer texts, a marker icon, and two
 * buttons with a container. inflate requires a parent, inflates the layout into it and binds that
 * parent, so getRoot returns the parent. bind finds the seven children in a fixed order and
 * throws, naming the first one that is missing.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSearchSportInfoWindowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView markerIcon;

  @NonNull
  public final PzuButtonPrimary navigateButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final PzuButtonPrimary selectButton;

  @NonNull
  public final TextView footerText;

  private ViewSearchSportInfoWindowBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView markerIcon,
      @NonNull PzuButtonPrimary navigateButton, @NonNull LinearLayout buttonContainer,
      @NonNull PzuButtonPrimary selectButton, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.markerIcon = markerIcon;
    this.navigateButton = navigateButton;
    this.buttonContainer = buttonContainer;
    this.selectButton = selectButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchSportInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the layout is added into it; null fails with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
      }
    // Each call adds another copy of the layout's views to the same parent. bind then returns the
    // first match it finds for each id.
    inflater.inflate(R.layout.view_search_sport_info_window, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchSportInfoWindowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The order is title, subtitle, marker, navigate button, container, select button, footer.
      // For example, if only markerIcon and footer_text are absent, the error names markerIcon.
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.markerIcon;
      ImageView markerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (markerIcon == null) {
        break missingId;
      }

      id = R.id.navigateButton;
      // A view with this id that is not of the button type fails with ClassCastException, not with
      // the missing-id error.
      PzuButtonPrimary navigateButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.selectButton;
      PzuButtonPrimary selectButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is kept as the plain View that was given, with no cast, so any root type is
      // accepted.
      return new ViewSearchSportInfoWindowBinding(rootView, titleText, subtitleText, markerIcon,
          navigateButton, buttonContainer, selectButton, footerText);
    }
    // id is the last lookup tried, so it names the single child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
