/*
 * Wraps the item_list_title_small layout, a ConstraintLayout root with one TextView child whose ID
 * is title_small, exposed as title. inflate creates the layout and passes the root to bind. bind
 * searches the root's descendants for that child and throws NullPointerException with the resource
 * name if it is absent.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListTitleSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  private ItemListTitleSmallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListTitleSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListTitleSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root itself for bind, and attaching to
    // parent happens separately only when requested.
    View root = inflater.inflate(LayoutIds.item_list_title_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListTitleSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.title_small;
      // The field is named title, but the view is found by the ID title_small; a view of another
      // type under that ID throws ClassCastException.
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This point is reached only when the lookup succeeds, and the root must be a
      // ConstraintLayout.
      return new ItemListTitleSmallBinding((ConstraintLayout) rootView, title);
    }
    // Converts the missing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
