package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import pl.jalralin.moje.ui.standard.toolbar.dot.DotImageView;
import pl.jalralin.moje.ui.standard.toolbar.tablayout.PzuTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a toolbar under a LinearLayout root. It holds left and right icons, each with a
 * DotImageView, plus a title, a badge, a progress indicator and tabs.
 */
public final class ComponentPzuToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final DotImageView leftDot;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final DotImageView rightDot;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final PzuTabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final DotImageView badge;

  private ComponentPzuToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
      @NonNull DotImageView leftDot, @NonNull ImageView rightIcon, @NonNull DotImageView rightDot,
      @NonNull LinearProgressIndicator progress, @NonNull PzuTabLayout tabs,
      @NonNull TextView title, @NonNull DotImageView badge) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftDot = leftDot;
    this.rightIcon = rightIcon;
    this.rightDot = rightDot;
    this.progress = progress;
    this.tabs = tabs;
    this.title = title;
    this.badge = badge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is a separate step below.
    View root = inflater.inflate(LayoutIds.componentPzuToolbar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPzuToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Eight lookups run in this order, and the exception names only the first missing id.
      // DotImageView and PzuTabLayout must match the layout's classes, or the assignment throws
      // ClassCastException.
      id = ViewIds.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.leftDot;
      DotImageView leftDot = ViewBindings.findChildViewById(rootView, id);
      if (leftDot == null) {
        break missingId;
      }

      id = ViewIds.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.rightDot;
      DotImageView rightDot = ViewBindings.findChildViewById(rootView, id);
      if (rightDot == null) {
        break missingId;
      }

      id = ViewIds.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      PzuTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The title field is found by the toolbarTitle id.
      id = ViewIds.toolbarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.badge;
      DotImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root. Any other root type throws ClassCastException even
      // when all eight views were found.
      return new ComponentPzuToolbarBinding((LinearLayout) rootView, leftIcon, leftDot, rightIcon,
          rightDot, progress, tabs, title, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentPzuToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }
}
