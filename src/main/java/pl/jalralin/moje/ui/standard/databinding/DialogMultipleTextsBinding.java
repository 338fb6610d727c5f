/*
 * Exposes a confirm button, a RecyclerView list and a header TextView from the multiple-texts
 * dialog layout, plus its ConstraintLayout root. inflate builds the views and passes the root to
 * bind. bind looks up the three children in a fixed order and throws on the first missing one. The
 * contentLayout field needs no lookup because it is the root itself.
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
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMultipleTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PzuButtonPrimary confirmButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView headerText;

  private DialogMultipleTextsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PzuButtonPrimary confirmButton, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView itemList, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.itemList = itemList;
    this.headerText = headerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultipleTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters. Attaching happens
    // below and dereferences parent, which must then be non-null.
    View root = inflater.inflate(LayoutIds.dialogMultipleTexts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultipleTextsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The confirm button is found under the actionButton id. Checks run actionButton, then
      // itemList, then headerText, so when several views are missing only actionButton is
      // reported.
      id = ViewIds.actionButton;
      PzuButtonPrimary confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // contentLayout and getRoot() return the same object; the cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new DialogMultipleTextsBinding((ConstraintLayout) rootView, confirmButton,
          contentLayout, itemList, headerText);
    }
    // id still holds the last id tried, which is the one that was missing; getResourceName renders
    // it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogMultipleTextsBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless and unattached; the dialog host must add getRoot() itself.
    return inflate(inflater, null, false);
  }
}
