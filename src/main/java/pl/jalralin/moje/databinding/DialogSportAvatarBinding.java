package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.dialog_sport_avatar. Instances come only from inflate or bind, and
 * every child field is set once and is never null.
 */
public final class DialogSportAvatarBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView avatarImage;

  public final TextView titleText;

  public final PzuButtonPrimary confirmButton;

  public final TextView messageText;

  private DialogSportAvatarBinding(ConstraintLayout root, ImageView avatarImage,
      TextView titleText, PzuButtonPrimary confirmButton,
      TextView messageText) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static DialogSportAvatarBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the layout params written on the root in the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  public static DialogSportAvatarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand. With attachToParent true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_sport_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSportAvatarBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The order of lookups decides which ID a failure reports, because id always holds the last ID
    // tried.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      PzuButtonPrimary confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogSportAvatarBinding((ConstraintLayout) rootView, avatarImage, titleText,
          confirmButton, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
