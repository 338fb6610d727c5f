/*
 * Binds the item_visit_filter_checkbox layout, a FrameLayout root holding one required
 * MaterialCheckBox. inflate creates the view and forwards its root to bind. bind finds the
 * checkbox by ID and either returns a binding or throws a NullPointerException naming the
 * checkbox's resource.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;

/**
 * Binding for a checkbox filter row. rootLayout and the root are the same FrameLayout.
 */
public final class ItemVisitFilterCheckboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * The only child looked up; everything else in the binding is the root.
   */
  @NonNull
  public final MaterialCheckBox filterCheckBox;

  private ItemVisitFilterCheckboxBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootLayout, @NonNull MaterialCheckBox filterCheckBox) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.filterCheckBox = filterCheckBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and parent, if any, only gives the root matching layout params.
    // addView below attaches the root on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_visit_filter_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitFilterCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checkbox lookup is the single check, so the missing-view error can only report this
      // ID.
      id = 2131362437;
      MaterialCheckBox filterCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (filterCheckBox == null) {
        break missingId;
      }

      // The root is reused as rootLayout with no lookup. A root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemVisitFilterCheckboxBinding((FrameLayout) rootView, rootLayout,
          filterCheckBox);
    }
    // Reached only when the checkbox is missing. getResourceName turns its ID into the name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
