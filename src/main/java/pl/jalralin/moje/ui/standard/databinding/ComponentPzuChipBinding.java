package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import s2.ViewBinding;
import s2.ViewBindings;

/**
 * Offers only bind, so the caller must supply an already-inflated chip view.
 */
public final class ComponentPzuChipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text;

  private ComponentPzuChipBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public static ComponentPzuChipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required child is chip_text. If it is absent, bind throws.
      id = ViewIds.chip_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is stored uncast, so any View type is accepted.
      return new ComponentPzuChipBinding(rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
