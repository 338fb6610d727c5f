/*
 * Binds the correspondence address form, a ScrollView holding an address view, a title and a next
 * button. The inflate overloads create the view tree and pass it to bind, which finds the three
 * children in order, stops at the first missing one, and otherwise casts the root and builds the
 * binding.
 */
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
import androidx.annotation.NonNull;

public final class FragmentCorrespondenceAddressBinding implements ViewBinding {
  private final ScrollView root;

  /**
   * Read from the ID bAddress as the first lookup in bind.
   */
  public final ProfileAddressView bAddress;

  /**
   * Comes from the ID addressTitleText, so renaming that layout ID means editing bind, not this
   * field.
   */
  public final TextView titleText;

  public final PzuButtonPrimary nextButton;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  private FragmentCorrespondenceAddressBinding(ScrollView root,
      ProfileAddressView bAddress, TextView titleText,
      PzuButtonPrimary nextButton) {
    this.root = root;
    this.bAddress = bAddress;
    this.titleText = titleText;
    this.nextButton = nextButton;
  }

  public static FragmentCorrespondenceAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches by itself; addView does it only when asked, and that needs a
   * non-null parent.
   */
  public static FragmentCorrespondenceAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_correspondence_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCorrespondenceAddressBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each failed lookup breaks out here with id left on the ID that failed.
    missingId: {
      id = R.id.bAddress;
      ProfileAddressView bAddress = ViewBindings.findChildViewById(rootView, id);
      if (bAddress == null) {
        break missingId;
      }

      id = R.id.addressTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      PzuButtonPrimary nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ScrollView then fails
      // the cast.
      return new FragmentCorrespondenceAddressBinding((ScrollView) rootView, bAddress,
          titleText, nextButton);
    }
    // The message carries the resource name of the first missing view, e.g. nextButton's name when
    // only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
