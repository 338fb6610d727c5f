/*
 * Binds a dropdown hint row laid out in a LinearLayout: the hint text sits between top and bottom
 * Space views, and the root is exposed both as rootView and as container. inflate creates the row
 * detached, optionally adds it to a parent, and bind checks the children in the order top_spacer,
 * hint, bottom_spacer. The first one missing ends binding with a NullPointerException naming its
 * resource.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPzuEditTextHintDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView hint;

  @NonNull
  public final Space topSpacer;

  private ComponentPzuEditTextHintDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull Space topSpacer, @NonNull LinearLayout container, @NonNull TextView hint,
      @NonNull Space bottomSpacer) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.container = container;
    this.hint = hint;
    this.topSpacer = topSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuEditTextHintDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPzuEditTextHintDropdownItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the parent's layout params; addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.component_pzu_edit_text_hint_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPzuEditTextHintDropdownItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.top_spacer;
      Space topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      // The container is the root itself, not a looked-up child; the cast sits between lookups, so
      // a non-LinearLayout root that has top_spacer fails here with ClassCastException before hint
      // is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ViewIds.bottom_spacer;
      Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      // The same root is cast again, so rootView and container always refer to one object.
      return new ComponentPzuEditTextHintDropdownItemBinding((LinearLayout) rootView, topSpacer,
          container, hint, bottomSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
