/*
 * Binds the sport avatar dialog layout to typed fields, so callers reach its image, two texts and
 * three buttons without doing their own lookups. Callers either use one of the two inflate
 * overloads, which both end in bind, or pass an already inflated view to bind. bind resolves the
 * six views in a fixed order and stops at the first one that is absent, turning its ID into a
 * NullPointerException message. Only when all six are found does it cast the root to
 * ConstraintLayout and build the binding.
 */
package pl.jalralin.moje.databinding;

import androidx.annotation.NonNull;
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

public final class DialogSportAvatarBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  private final ConstraintLayout root;

  public final ImageView avatarImageView;

  public final TextView titleText;

  public final PzuButtonPrimary cancelButton;

  public final TextView messageText;

  @NonNull
  public final PzuButtonPrimary changeAvatarButton;

  @NonNull
  public final PzuButtonPrimary deleteAvatarButton;

  /**
   * Private, so instances come only from bind, which passes every view after checking it is
   * non-null.
   */
  private DialogSportAvatarBinding(ConstraintLayout root, ImageView avatarImageView,
      TextView titleText, PzuButtonPrimary cancelButton,
      TextView messageText, @NonNull PzuButtonPrimary changeAvatarButton, @NonNull PzuButtonPrimary deleteAvatarButton) {
    this.root = root;
    this.avatarImageView = avatarImageView;
    this.titleText = titleText;
    this.cancelButton = cancelButton;
    this.messageText = messageText;
    this.changeAvatarButton = changeAvatarButton;
    this.deleteAvatarButton = deleteAvatarButton;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static DialogSportAvatarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, but parent is still passed so the root
   * gets layout params that suit it; when attachToParent is true, parent must not be null because
   * addView is then called on it.
   */
  public static DialogSportAvatarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sport_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSportAvatarBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      PzuButtonPrimary cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.changeAvatarButton;
      PzuButtonPrimary changeAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (changeAvatarButton == null) {
        break missingId;
      }

      id = R.id.deleteAvatarButton;

      PzuButtonPrimary deleteAvatarButton = ViewBindings.findChildViewById(rootView, id);

      if (deleteAvatarButton == null) {

        break missingId;

      }


      // The ConstraintLayout cast runs only once all six views are present.
      return new DialogSportAvatarBinding((ConstraintLayout) rootView, avatarImageView, titleText,
          cancelButton, messageText, changeAvatarButton, deleteAvatarButton);
    }
    // Reached only after a break, with id holding the failed ID; for example, a missing titleText
    // stops at the second lookup and the message names titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
