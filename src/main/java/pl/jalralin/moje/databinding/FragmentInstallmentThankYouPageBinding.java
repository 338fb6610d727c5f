/*
 * Binds the fragment_installment_thank_you_page layout, a ScrollView root holding one thank-you
 * page view. bind finds that single child by numeric id and either throws with its resource name
 * or returns a binding holding both the root and the child.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.thyp.ThankYouPageView;

public final class FragmentInstallmentThankYouPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ThankYouPageView thankYouPage;

  private FragmentInstallmentThankYouPageBinding(@NonNull ScrollView rootView,
      @NonNull ThankYouPageView thankYouPage) {
    this.rootView = rootView;
    this.thankYouPage = thankYouPage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallmentThankYouPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallmentThankYouPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_installment_thank_you_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallmentThankYouPageBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block; the throw sits directly in the null branch
    // and reads the id from the local variable.
    int id = 2131363297;
    ThankYouPageView thankYouPage = (ThankYouPageView) ViewBindings.findChildViewById(rootView, id);
    if (thankYouPage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The ScrollView cast assumes the inflated root type and throws ClassCastException otherwise.
    return new FragmentInstallmentThankYouPageBinding((ScrollView) rootView, thankYouPage);
  }
}
