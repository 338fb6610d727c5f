/*
 * Binds a card item whose root MaterialCardView holds a check box, a label TextView and a
 * PzuSpinnerView. The card field aliases the root, and the other three children are looked up by
 * id. inflate optionally attaches to a parent and then calls bind. bind stops at the first missing
 * child and throws a NullPointerException naming that child's resource.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.VoyagerResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import pl.jalralin.moje.ui.standard.spinner.PzuSpinnerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVoyagerCustomizeBasicCoverableBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; no separate card view exists in the layout.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView label;

  @NonNull
  public final PzuSpinnerView spinner;

  private ItemVoyagerCustomizeBasicCoverableBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull MaterialCheckBox checkBox, @NonNull TextView label,
      @NonNull PzuSpinnerView spinner) {
    this.rootView = rootView;
    this.card = card;
    this.checkBox = checkBox;
    this.label = label;
    this.spinner = spinner;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerCustomizeBasicCoverableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerCustomizeBasicCoverableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerCustomizeBasicCoverable, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerCustomizeBasicCoverableBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a MaterialCardView throws ClassCastException
      // before any child is checked.
      MaterialCardView card = (MaterialCardView) rootView;

      // Uses the same checkBox id as the family item binding, so both layouts must declare a child
      // with that id.
      id = VoyagerResources.checkBox;
      MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The label field takes its view from the coverableTitle id, which the expanded coverable
      // binding also uses for its title.
      id = VoyagerResources.coverableTitle;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The spinner is checked last, so it is reported only when the check box and label were both
      // found.
      id = VoyagerResources.coverableSpinner;
      PzuSpinnerView spinner = (PzuSpinnerView) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // card and rootView are the same object.
      return new ItemVoyagerCustomizeBasicCoverableBinding((MaterialCardView) rootView, card,
          checkBox, label, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
