/*
 * Binds item_primary_button, a FrameLayout root holding one PzuButtonPrimary, to the primaryButton
 * field; inflate builds the tree and bind finds the button by id, throwing a NullPointerException
 * naming the id when it is absent.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ItemPrimaryButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  private ItemPrimaryButtonBinding(@NonNull FrameLayout rootView,
      @NonNull PzuButtonPrimary primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned binding wraps the root rather than parent; addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.item_primary_button, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrimaryButtonBinding bind(@NonNull View rootView) {
    int id;
    // One lookup only, so any break leaves id at the button's id and the message names it.
    missingId: {
      id = 2131363044;
      PzuButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; another type throws ClassCastException.
      return new ItemPrimaryButtonBinding((FrameLayout) rootView, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
