/*
 * Wraps the item_list_header layout, a LinearLayout root with three required children: the header
 * title, a subtitle exposed as historyTextView, and a RelativeLayout button container exposed as
 * parent. inflate creates the layout and passes the root to bind, which looks the children up in
 * that order. The first one not found ends the lookups and raises NullPointerException with its
 * resource name.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with ID button_container, not the parent passed to inflate.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView historyTextView;

  @NonNull
  public final TextView title;

  private ItemListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView historyTextView, @NonNull RelativeLayout parent) {
    this.rootView = rootView;
    this.title = title;
    this.historyTextView = historyTextView;
    this.parent = parent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step first puts its ID in id so that a break reports that very view; for example, if
    // subtitle is missing, the error names subtitle and button_container is never searched.
    missingId: {
      id = ViewIds.header_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView historyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (historyTextView == null) {
        break missingId;
      }

      id = ViewIds.button_container;
      // A view with this ID that is not a RelativeLayout fails here with ClassCastException rather
      // than being reported as missing.
      RelativeLayout parent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout.
      return new ItemListHeaderBinding((LinearLayout) rootView, title, historyTextView, parent);
    }
    // Reached only on a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
