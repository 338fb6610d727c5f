/*
 * Binds the item_visit_consultant layout, a ConstraintLayout root with three required TextViews.
 * inflate builds the tree and passes its root to bind. bind finds completeTheForm, nameText and
 * specialtyText in that order and returns a binding holding them. If any is absent, it throws a
 * NullPointerException naming the first one missing.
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

public final class ItemVisitConsultantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeTheForm;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView specialtyText;

  private ItemVisitConsultantBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeTheForm, @NonNull TextView nameText, @NonNull TextView specialtyText) {
    this.rootView = rootView;
    this.completeTheForm = completeTheForm;
    this.nameText = nameText;
    this.specialtyText = specialtyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitConsultantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitConsultantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only lets the root get layout params matching that
    // parent, and addView attaches it when asked.
    View root = inflater.inflate(R.layout.item_visit_consultant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitConsultantBinding bind(@NonNull View rootView) {
    int id;
    // break missingId jumps past the constructor to the throw below, carrying the ID last
    // assigned.
    missingId: {
      id = 2131362205;
      TextView completeTheForm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (completeTheForm == null) {
        break missingId;
      }

      id = 2131362564;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131363307;
      TextView specialtyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (specialtyText == null) {
        break missingId;
      }

      // Reached only when all three views were found. A root that isn't a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ItemVisitConsultantBinding((ConstraintLayout) rootView, completeTheForm, nameText,
          specialtyText);
    }
    // getResourceName gives the readable resource name, so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
