package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.common.address.profile.view.ProfileAddressView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds R.layout.fragment_correspondence_address. The root is a ScrollView, and all three children
 * are required.
 */
public final class FragmentCorrespondenceAddressBinding implements ViewBinding {
  private final ScrollView root;

  public final ProfileAddressView addressView;

  public final TextView titleText;

  public final PzuButtonPrimary saveButton;

  private FragmentCorrespondenceAddressBinding(ScrollView root,
      ProfileAddressView addressView, TextView titleText,
      PzuButtonPrimary saveButton) {
    this.root = root;
    this.addressView = addressView;
    this.titleText = titleText;
    this.saveButton = saveButton;
  }

  public static FragmentCorrespondenceAddressBinding inflate(LayoutInflater inflater) {
    // Single-argument form: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentCorrespondenceAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value equal to the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_correspondence_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCorrespondenceAddressBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.addressView;
      ProfileAddressView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      // titleText is read from addressTitleText, so the field name and the layout ID differ.
      id = R.id.addressTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      PzuButtonPrimary saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new FragmentCorrespondenceAddressBinding((ScrollView) rootView, addressView,
          titleText, saveButton);
    }
    // The message carries the resource name of the first missing view, e.g. saveButton's name when
    // only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
