/*
 * Binds the item_sport_clear_filters layout: a ConstraintLayout root holding one required
 * TextView, clearText. inflate creates the view and passes it to bind, which finds clearText and
 * fails with a NullPointerException naming its resource if the layout lacks it.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;

public final class ItemSportClearFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearText;

  private ItemSportClearFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clearText) {
    this.rootView = rootView;
    this.clearText = clearText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportClearFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportClearFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. When attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_sport_clear_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportClearFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362185;
      TextView clearText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      // With one child there is a single check. The root must be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new ItemSportClearFiltersBinding((ConstraintLayout) rootView, clearText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
