/*
 * Binds an icon and a text that inflate places into a given container. bind finds both by id
 * within that container and throws naming the first id that is absent.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for an icon and a label. Its root is the parent given to inflate, or the view bind
 * receives.
 */
public final class ComponentPzuTextViewDrawableStartTopBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView textView;

  private ComponentPzuTextViewDrawableStartTopBinding(@NonNull View rootView,
      @NonNull ImageView iconImageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuTextViewDrawableStartTopBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The inflated views become children of parent, which bind then searches and stores as the
    // root.
    inflater.inflate(LayoutIds.componentPzuTextViewDrawableStartTop, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPzuTextViewDrawableStartTopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // ViewIds.drawableIcon is tried before ViewIds.drawableText. If the icon exists but the text
    // does not, id is drawableText when the break runs.
    missingId: {
      id = ViewIds.drawableIcon;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = ViewIds.drawableText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The stored root is the searched view, so after inflate, getRoot returns the caller's
      // parent.
      return new ComponentPzuTextViewDrawableStartTopBinding(rootView, iconImageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
