/*
 * Binds a FrameLayout row that wraps one SportActivityItemView and exposes it as activityItem.
 * inflate loads the layout, adds it to the parent if asked, and passes the root to bind. bind
 * returns the binding, or throws a NullPointerException naming the id when the item view is
 * absent.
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
import pl.jalralin.moje.sport.components.sportactivity.SportActivityItemView;

/**
 * Binding for item_sport_activity_layout: a sport activity row.
 */
public final class ItemSportActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SportActivityItemView activityItem;

  private ItemSportActivityLayoutBinding(@NonNull FrameLayout rootView, @NonNull SportActivityItemView activityItem) {
    this.rootView = rootView;
    this.activityItem = activityItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_sport_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportActivityLayoutBinding bind(@NonNull View rootView) {
    // With only one required view, the lookup is checked and reported inline instead of through a
    // labelled block.
    int id = R.id.activityItem;
    SportActivityItemView activityItem = ViewBindings.findChildViewById(rootView, id);
    if (activityItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout or this cast throws a ClassCastException.
    return new ItemSportActivityLayoutBinding((FrameLayout) rootView, activityItem);
  }
}
