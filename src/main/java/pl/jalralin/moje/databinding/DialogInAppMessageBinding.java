/*
 * Gives typed access to the views of a dialog layout rooted in a ScrollView: an image view of the
 * PzuLoadingImageView class, title and message texts, and a primary and a secondary button.
 * inflate creates the tree detached, optionally adds it to a parent, and calls bind, which
 * constructs the binding only after every id is found beneath the root and otherwise throws a
 * NullPointerException naming the first missing resource.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;
import pl.jalralin.moje.ui.standard.image.PzuLoadingImageView;

public final class DialogInAppMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PzuLoadingImageView adImageView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  /**
   * The only button typed PzuButtonSecondary; the layout must declare that class or a subclass for
   * this id, or bind fails with ClassCastException at the lookup.
   */
  @NonNull
  public final PzuButtonSecondary secondaryButton;

  @NonNull
  public final TextView titleTextView;

  private DialogInAppMessageBinding(@NonNull ScrollView rootView,
      @NonNull PzuLoadingImageView adImageView, @NonNull TextView messageTextView,
      @NonNull PzuButtonPrimary primaryButton, @NonNull PzuButtonSecondary secondaryButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.adImageView = adImageView;
    this.messageTextView = messageTextView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInAppMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInAppMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558533, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInAppMessageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = 2131362014;
      PzuLoadingImageView adImageView = ViewBindings.findChildViewById(rootView, id);
      if (adImageView == null) {
        break missingId;
      }

      id = 2131362781;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = 2131363044;
      PzuButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131363186;
      PzuButtonSecondary secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131363352;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after all five lookups, so a missing view is
      // reported before a wrong root class.
      return new DialogInAppMessageBinding((ScrollView) rootView, adImageView, messageTextView,
          primaryButton, secondaryButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
