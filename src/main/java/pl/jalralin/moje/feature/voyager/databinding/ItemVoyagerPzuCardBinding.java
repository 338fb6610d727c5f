/*
 * Binds a card item whose root MaterialCardView holds a title, an info icon, two PzuEditText
 * fields, a check box and a subtitle. inflate inflates the layout, attaches it to a parent only on
 * request, and passes the root to bind. bind casts the root first and then looks up the six
 * children one by one. If any child is missing, it throws a NullPointerException naming the first
 * id not found. The constructor call then maps the found views onto the fields, placing the
 * subtitle in two of them.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.VoyagerResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a card item with six required children; discountCardsTextView (the link to the user's discount
 * cards, shown with the checked card) is its subtitle.
 */
public final class ItemVoyagerPzuCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Set from the same TextView as subtitle, so changing one field's view changes the other.
   */
  @NonNull
  public final TextView discountCardsTextView;

  @NonNull
  public final MaterialCheckBox checkBox;

  /**
   * Holds the view found by the cardDetailEditText id.
   */
  @NonNull
  public final PzuEditText peselEditText;

  /**
   * Holds the view found by the cardEditText id.
   */
  @NonNull
  public final PzuEditText pzuCardEditText;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemVoyagerPzuCardBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView discountCardsTextView, @NonNull MaterialCheckBox checkBox,
      @NonNull PzuEditText peselEditText, @NonNull PzuEditText pzuCardEditText, @NonNull ImageView infoImageView,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.discountCardsTextView = discountCardsTextView;
    this.checkBox = checkBox;
    this.peselEditText = peselEditText;
    this.pzuCardEditText = pzuCardEditText;
    this.infoImageView = infoImageView;
    this.subtitle = subtitle;
    this.title = title;
  }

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
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerPzuCard, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerPzuCardBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookup order is title, infoImageView, pzuCardEditText, checkBox, subtitle, peselEditText, which differs
    // from the constructor order; the first missing one in lookup order is reported.
    missingId: {
      // Cast before any lookup, so a root that is not a MaterialCardView throws ClassCastException
      // before a missing child can be reported. The cast result is the value passed as the root.
      MaterialCardView card = (MaterialCardView) rootView;

      id = VoyagerResources.cardTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = VoyagerResources.cardIcon;
      ImageView infoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      // cardEditText feeds pzuCardEditText, and cardDetailEditText below feeds peselEditText.
      id = VoyagerResources.cardEditText;
      PzuEditText pzuCardEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (pzuCardEditText == null) {
        break missingId;
      }

      id = VoyagerResources.cardCheckBox;
      MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = VoyagerResources.cardSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Last lookup; its id appears in the exception only when the five earlier children all
      // exist.
      id = VoyagerResources.cardDetailEditText;
      PzuEditText peselEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (peselEditText == null) {
        break missingId;
      }

      // card is the root, and subtitle fills both the discountCardsTextView and subtitle
      // positions. The remaining views are passed in constructor order, not lookup order.
      return new ItemVoyagerPzuCardBinding(card, subtitle, checkBox,
          peselEditText, pzuCardEditText, infoImageView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
