package pl.jalralin.moje.feature.common.databinding;

import commonres.IdRes;
import commonres.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a merge layout: root is the container the fields were inflated into, not a view of
 * this layout. That is why it is a plain View.
 */
public final class ViewProfileAddressBinding implements ViewBinding {
  private final View root;

  public final PzuEditText editField1;

  public final PzuEditText editField2;

  public final PzuEditText editField3;

  public final PzuEditText editField4;

  public final PzuEditText editField5;

  public final PzuEditText editField6;

  private ViewProfileAddressBinding(View root, PzuEditText editField1,
      PzuEditText editField2, PzuEditText editField3,
      PzuEditText editField4, PzuEditText editField5,
      PzuEditText editField6) {
    this.root = root;
    this.editField1 = editField1;
    this.editField2 = editField2;
    this.editField3 = editField3;
    this.editField4 = editField4;
    this.editField5 = editField5;
    this.editField6 = editField6;
  }

  @Override
  public View getRoot() {
    return root;
  }

  // The layout is merged into the parent, so the parent itself is bound.
  public static ViewProfileAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A merge layout cannot be inflated without a parent, so a null parent fails here with a named
    // exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the views to parent and returns parent, so the
    // result is not needed.
    inflater.inflate(LayoutRes.view_profile_address, parent);
    return bind(parent);
  }

  /**
   * rootView must be the container the layout was merged into. Binding any other view reports the
   * first missing field id.
   */
  public static ViewProfileAddressBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    missingId: {
      id = IdRes.editField1;
      PzuEditText editField1 = ViewBindings.findChildViewById(rootView, id);
      if (editField1 == null) {
        break missingId;
      }

      id = IdRes.editField2;
      PzuEditText editField2 = ViewBindings.findChildViewById(rootView, id);
      if (editField2 == null) {
        break missingId;
      }

      id = IdRes.editField3;
      PzuEditText editField3 = ViewBindings.findChildViewById(rootView, id);
      if (editField3 == null) {
        break missingId;
      }

      id = IdRes.editField4;
      PzuEditText editField4 = ViewBindings.findChildViewById(rootView, id);
      if (editField4 == null) {
        break missingId;
      }

      id = IdRes.editField5;
      PzuEditText editField5 = ViewBindings.findChildViewById(rootView, id);
      if (editField5 == null) {
        break missingId;
      }

      id = IdRes.editField6;
      PzuEditText editField6 = ViewBindings.findChildViewById(rootView, id);
      if (editField6 == null) {
        break missingId;
      }

      // rootView is stored unchanged as root, since the merged layout has no root of its own.
      return new ViewProfileAddressBinding(rootView, editField1, editField2, editField3, editField4,
          editField5, editField6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
