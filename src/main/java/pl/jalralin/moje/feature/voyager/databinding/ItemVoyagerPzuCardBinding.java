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
 * Binding for a card item with six required children; card is the root itself.
 */
public final class ItemVoyagerPzuCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final PzuEditText detailEditText;

  @NonNull
  public final PzuEditText editText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemVoyagerPzuCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull MaterialCheckBox checkBox,
      @NonNull PzuEditText detailEditText, @NonNull PzuEditText editText, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.checkBox = checkBox;
    this.detailEditText = detailEditText;
    this.editText = editText;
    this.icon = icon;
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

  /**
   * parent must be non-null when attachToParent is true; the inflater itself never attaches.
   */
  @NonNull
  public static ItemVoyagerPzuCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerPzuCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerPzuCardBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookup order is title, icon, editText, checkBox, subtitle, detailEditText, which differs
    // from the constructor order; the first missing one in lookup order is reported.
    missingId: {
      // The cast comes before any lookup, so a wrong root type fails with ClassCastException
      // first.
      MaterialCardView card = (MaterialCardView) rootView;

      id = VoyagerResources.cardTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = VoyagerResources.cardIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = VoyagerResources.cardEditText;
      PzuEditText editText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // cardCheckBox is separate from the checkBox id used by other items.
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

      // Looked up last, so it is reported only when every other view is present.
      id = VoyagerResources.cardDetailEditText;
      PzuEditText detailEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (detailEditText == null) {
        break missingId;
      }

      return new ItemVoyagerPzuCardBinding((MaterialCardView) rootView, card, checkBox,
          detailEditText, editText, icon, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
