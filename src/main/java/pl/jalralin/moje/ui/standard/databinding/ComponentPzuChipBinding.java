/*
 * Binds a chip layout that is inflated into a caller-supplied parent, so the parent serves as the
 * root and bind finds the single chip_text view beneath it.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPzuChipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView;

  private ComponentPzuChipBinding(@NonNull View rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuChipBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout's views are added to parent and the returned view is not used; bind then searches
    // parent.
    inflater.inflate(LayoutIds.componentPzuChip, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPzuChipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById checks only descendants, so the root itself cannot serve as the text
      // view.
      id = ViewIds.chip_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when chip_text exists; otherwise the exception below names it.
      return new ComponentPzuChipBinding(rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
