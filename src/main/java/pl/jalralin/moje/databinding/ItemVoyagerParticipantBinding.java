/*
 * Binds the voyager participant item: a MaterialCardView root with an edit text, an ImageView, a
 * MaterialCheckBox and a TextView. inflate builds the tree and hands the root to bind. bind checks
 * the children in a fixed order, treats the root itself as cardView, and throws on the first
 * missing child, so a returned binding has no null fields.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

public final class ItemVoyagerParticipantBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final PzuEditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Parameters follow bind's lookup order rather than the field order. They all have different
   * types, so an argument swapped in the call would fail to compile.
   */
  private ItemVoyagerParticipantBinding(@NonNull MaterialCardView rootView,
      @NonNull PzuEditText editText, @NonNull MaterialCardView cardView,
      @NonNull ImageView imageView, @NonNull MaterialCheckBox checkBox,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.editText = editText;
    this.cardView = cardView;
    this.imageView = imageView;
    this.checkBox = checkBox;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card root for bind. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_voyager_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerParticipantBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's ID in id.
    int id;
    missingId: {
      id = 2131362046;
      PzuEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The cast comes after the edit text lookup, so a missing edit text is reported first. A
      // root of the wrong type with that child present throws ClassCastException here.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = 2131362301;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363222;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131363310;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemVoyagerParticipantBinding((MaterialCardView) rootView, editText, cardView,
          imageView, checkBox, textView);
    }
    // The message gives the package:type/entry resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
