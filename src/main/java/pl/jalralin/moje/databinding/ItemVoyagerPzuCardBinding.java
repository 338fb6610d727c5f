/*
 * Holds typed references to the views of item_voyager_pzu_card: a MaterialCardView root with a
 * title, an icon, two PzuEditText inputs, a checkbox and a secondary text. inflate builds the tree
 * from the layout and passes it to bind. bind looks up each child by ID in a fixed order and only
 * then calls the private constructor, so every public field is non-null once a binding exists.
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

public final class ItemVoyagerPzuCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, since bind casts the root rather than searching for a card child.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final PzuEditText firstInput;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final PzuEditText secondInput;

  private ItemVoyagerPzuCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull TextView titleView, @NonNull ImageView iconView,
      @NonNull PzuEditText firstInput, @NonNull MaterialCheckBox checkBox,
      @NonNull TextView secondaryText, @NonNull PzuEditText secondInput) {
    this.rootView = rootView;
    this.card = card;
    this.titleView = titleView;
    this.iconView = iconView;
    this.firstInput = firstInput;
    this.checkBox = checkBox;
    this.secondaryText = secondaryText;
    this.secondInput = secondInput;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerPzuCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerPzuCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only supplies layout
    // parameters and addView attaches it when requested. With attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.item_voyager_pzu_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerPzuCardBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before any lookup if the tree's root is not a MaterialCardView.
    MaterialCardView card = (MaterialCardView) rootView;

    // id always holds the ID of the lookup just attempted, so after a break it names the first
    // missing view. For example, if titleView and iconView are found but firstInput is not, the
    // message names firstInput even when later views are missing too.
    int id;
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.firstInput;
      PzuEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.secondInput;
      PzuEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ItemVoyagerPzuCardBinding((MaterialCardView) rootView, card, titleView, iconView,
          firstInput, checkBox, secondaryText, secondInput);
    }
    // getResourceName turns the numeric ID into its full resource name, in package:id/name form,
    // so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
