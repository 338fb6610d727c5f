/*
 * Wraps the item_list_multiple_texts_dialog layout, whose root is a single TextView, so textView
 * and getRoot() are the same view. bind only checks for null and casts, with no child lookups.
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

public final class ItemListMultipleTextsDialogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemListMultipleTextsDialogBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListMultipleTextsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListMultipleTextsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false, so the inflater returns the TextView itself for bind, and any
    // attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_list_multiple_texts_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListMultipleTextsDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type throws ClassCastException.
    TextView textView = (TextView) rootView;

    return new ItemListMultipleTextsDialogBinding((TextView) rootView, textView);
  }
}
