/*
 * Holds typed references to the children of a sport activity row: four TextViews, a heart
 * ImageView and a PzuButtonPrimary under a ConstraintLayout root. Both inflate overloads end in
 * bind, which resolves each child by id in a fixed order. bind either returns a binding with every
 * field set or throws a NullPointerException naming the first view it could not find. Callers fill
 * the row through these fields.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

/**
 * Binding for item_sport_activity: a sport activity row (name, place, like heart, code button).
 */
public final class ItemSportActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView localization;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView heart;

  @NonNull
  public final PzuButtonPrimary generateCode;

  private ItemSportActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView localization, @NonNull TextView badge, @NonNull ImageView heart, @NonNull PzuButtonPrimary generateCode) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.localization = localization;
    this.badge = badge;
    this.heart = heart;
    this.generateCode = generateCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the row root; attaching is then done with
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sport_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportActivityBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // Lookups stop at the first miss, so a layout missing both badge and heart reports only badge.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.localization;
      TextView localization = ViewBindings.findChildViewById(rootView, id);
      if (localization == null) {
        break missingId;
      }

      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.heart;
      ImageView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.generateCode;
      // findChildViewById is generic and takes its type from the variable, so a view with this id
      // that is not a PzuButtonPrimary fails with a ClassCastException rather than the
      // missing-view exception.
      PzuButtonPrimary generateCode = ViewBindings.findChildViewById(rootView, id);
      if (generateCode == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemSportActivityBinding((ConstraintLayout) rootView, title, subtitle, localization, badge, heart, generateCode);
    }
    // getResourceName returns the package:type/entry form of the failed id, so the message tells
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
