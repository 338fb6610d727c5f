/*
 * Wraps a layout whose entire content is one TextView, exposed both as the root and as infoText.
 * bind does no child lookup; it only rejects a null view and casts it.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ItemListAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView infoText;

  private ItemListAdditionalInfoBinding(@NonNull TextView rootView, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.infoText = infoText;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the view is added afterwards, so parent must be non-null.
    View root = inflater.inflate(LayoutIds.itemListAdditionalInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListAdditionalInfoBinding bind(@NonNull View rootView) {
    // The explicit check makes a null view fail, before the cast, with a NullPointerException
    // whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // infoText and getRoot() return the same object; a root that is not a TextView throws
    // ClassCastException here.
    TextView infoText = (TextView) rootView;

    return new ItemListAdditionalInfoBinding((TextView) rootView, infoText);
  }

  @NonNull
  public static ItemListAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
