/*
 * Exposes six single-digit input fields, their container and a label from a layout that is
 * inflated straight into a parent supplied by the caller. inflate adds the layout's children to
 * that parent and then binds against the parent, so getRoot returns the parent rather than a new
 * view. bind checks each required id in turn and throws a NullPointerException naming the first
 * one it cannot find.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.blik.view.BlikEditText;

public final class ComponentBlikInputViewBinding implements ViewBinding {
  /**
   * Either the parent passed to inflate or whatever view bind was given; the binding only keeps a
   * reference to it.
   */
  private final View rootView;

  public final LinearLayout blikInputContainer;

  /**
   * digitField1 to digitField6 are read from digit_field_1 to digit_field_6, in the same order.
   */
  public final BlikEditText digitField1;

  public final BlikEditText digitField2;

  public final BlikEditText digitField3;

  public final BlikEditText digitField4;

  public final BlikEditText digitField5;

  public final BlikEditText digitField6;

  public final TextView label;

  private ComponentBlikInputViewBinding(View rootView,
      LinearLayout blikInputContainer, BlikEditText digitField1,
      BlikEditText digitField2, BlikEditText digitField3,
      BlikEditText digitField4, BlikEditText digitField5,
      BlikEditText digitField6, TextView label) {
    this.rootView = rootView;
    this.blikInputContainer = blikInputContainer;
    this.digitField1 = digitField1;
    this.digitField2 = digitField2;
    this.digitField3 = digitField3;
    this.digitField4 = digitField4;
    this.digitField5 = digitField5;
    this.digitField6 = digitField6;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ComponentBlikInputViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout can only be added into an existing group, so a null parent is rejected with the
    // message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent because parent is non-null, so the
    // children land in parent and the returned view is not needed.
    inflater.inflate(R.layout.component_blik_input_view, parent);
    // Binding against parent means lookups search everything under parent, including views the
    // caller put there earlier.
    return bind(parent);
  }

  public static ComponentBlikInputViewBinding bind(View rootView) {
    int id;
    // id is set before each lookup so the code after the block can report which view was missing.
    missingId: {
      id = R.id.blik_input_container;
      LinearLayout blikInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (blikInputContainer == null) {
        break missingId;
      }

      id = R.id.digit_field_1;
      BlikEditText digitField1 = ViewBindings.findChildViewById(rootView, id);
      if (digitField1 == null) {
        break missingId;
      }

      id = R.id.digit_field_2;
      BlikEditText digitField2 = ViewBindings.findChildViewById(rootView, id);
      if (digitField2 == null) {
        break missingId;
      }

      id = R.id.digit_field_3;
      BlikEditText digitField3 = ViewBindings.findChildViewById(rootView, id);
      if (digitField3 == null) {
        break missingId;
      }

      id = R.id.digit_field_4;
      BlikEditText digitField4 = ViewBindings.findChildViewById(rootView, id);
      if (digitField4 == null) {
        break missingId;
      }

      id = R.id.digit_field_5;
      BlikEditText digitField5 = ViewBindings.findChildViewById(rootView, id);
      if (digitField5 == null) {
        break missingId;
      }

      id = R.id.digit_field_6;
      BlikEditText digitField6 = ViewBindings.findChildViewById(rootView, id);
      if (digitField6 == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ComponentBlikInputViewBinding(rootView, blikInputContainer, digitField1,
          digitField2, digitField3, digitField4, digitField5, digitField6, label);
    }
    // Reached only through a break; converts the stored id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
