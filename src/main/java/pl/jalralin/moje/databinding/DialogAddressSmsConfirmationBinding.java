/*
 * Gives typed access to the views of a dialog layout rooted in a ScrollView, among them a code
 * input wrapped in a TextInputLayout, title and message texts, a confirm button and a close image
 * with its own layout. inflate builds the tree without attaching it, adds it to a parent only on
 * request, and passes the root to bind. bind resolves each id beneath the root and constructs the
 * binding only if all are present; otherwise it throws a NullPointerException naming the first
 * missing resource.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class DialogAddressSmsConfirmationBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts its argument to that class; a root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final PzuButtonPrimary confirmButton;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout closeLayout;

  private DialogAddressSmsConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout buttonLayout, @NonNull PzuButtonPrimary confirmButton,
      @NonNull AppCompatEditText codeInput, @NonNull TextInputLayout codeLayout,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull ImageView closeImage,
      @NonNull LinearLayout closeLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.confirmButton = confirmButton;
    this.codeInput = codeInput;
    this.codeLayout = codeLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.closeImage = closeImage;
    this.closeLayout = closeLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until the
   * caller adds it somewhere.
   */
  @NonNull
  public static DialogAddressSmsConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddressSmsConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a supplied parent only provides layout parameters, and
    // attaching, if requested, is done by addView below so the root is added once.
    View root = inflater.inflate(2131558528, parent, false);
    // Passing attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException, so a parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressSmsConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = 2131362243;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362308;
      // codeInput and codeLayout are separate ids, so both the AppCompatEditText and its
      // TextInputLayout must exist for bind to succeed.
      AppCompatEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131362311;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = 2131362405;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131362407;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = 2131362780;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131363147;
      PzuButtonPrimary confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131363219;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a missing view is reported before a
      // wrong root class would be.
      return new DialogAddressSmsConfirmationBinding((ScrollView) rootView, buttonLayout,
          confirmButton, codeInput, codeLayout, titleText, messageText, closeImage, closeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
