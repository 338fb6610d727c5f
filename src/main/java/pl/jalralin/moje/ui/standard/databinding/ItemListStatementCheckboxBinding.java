/*
 * Wraps the item_list_statement_checkbox layout, a ConstraintLayout root containing one
 * StatementCheckBox with ID checkBox. inflate creates the layout and passes its root to bind. bind
 * looks that child up among the root's descendants and builds the binding, or throws
 * NullPointerException naming the missing ID.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.ui.standard.statements.checkbox.StatementCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListStatementCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatementCheckBox checkBox;

  private ItemListStatementCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatementCheckBox checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListStatementCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListStatementCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false here, the ConstraintLayout root is returned for bind, and it is
    // attached separately when attachToParent is set.
    View root = inflater.inflate(LayoutIds.item_list_statement_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListStatementCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.checkBox;
      // A view under this ID of any other type throws ClassCastException instead of being reported
      // missing.
      StatementCheckBox checkBox = (StatementCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ConstraintLayout.
      return new ItemListStatementCheckboxBinding((ConstraintLayout) rootView, checkBox);
    }
    // Reached only on a break, with id holding checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
