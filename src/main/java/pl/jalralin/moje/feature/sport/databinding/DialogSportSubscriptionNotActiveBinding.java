/*
 * Holds typed references to the views of the dialog_sport_subscription_not_active layout: a
 * ScrollView with a header image, a title, a description and a primary and a secondary button.
 * inflate builds the view tree and hands its root to bind. bind checks five children in a fixed
 * order and builds the binding only when all of them are present. At the first missing child it
 * stops and throws a NullPointerException carrying that child's resource name, so any children
 * after it are never checked.
 */
package pl.jalralin.moje.feature.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;

import res.Id;
import res.Layout;

public final class DialogSportSubscriptionNotActiveBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView headerImageview;

  @NonNull
  public final TextView description;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final PzuButtonSecondary secondaryButton;

  @NonNull
  public final TextView title;

  private DialogSportSubscriptionNotActiveBinding(@NonNull ScrollView rootView,
      @NonNull ImageView headerImageview, @NonNull TextView description,
      @NonNull PzuButtonPrimary primaryButton, @NonNull PzuButtonSecondary secondaryButton,
      @NonNull TextView title) {
    // Each field is assigned exactly once here, and this constructor is reached only through bind
    // after every view was found.
    this.rootView = rootView;
    this.headerImageview = headerImageview;
    this.description = description;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportSubscriptionNotActiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to generate layout params, so the
    // root gets none from this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportSubscriptionNotActiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here; attaching is a separate addView step, done only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(Layout.dialog_sport_subscription_not_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportSubscriptionNotActiveBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, and full success returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = Id.headerImageview;
      ImageView headerImageview = ViewBindings.findChildViewById(rootView, id);
      if (headerImageview == null) {
        break missingId;
      }

      id = Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = Id.primaryButton;
      PzuButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = Id.secondaryButton;
      PzuButtonSecondary secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is some view type other than
      // ScrollView.
      return new DialogSportSubscriptionNotActiveBinding((ScrollView) rootView, headerImageview, description,
          primaryButton, secondaryButton, title);
    }
    // For example, if headerImageview and description were found but primaryButton was not, id is
    // Id.primaryButton here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
