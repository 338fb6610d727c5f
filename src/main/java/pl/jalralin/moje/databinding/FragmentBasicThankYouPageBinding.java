/*
 * Binds the basic thank-you page layout, whose root is a ScrollView, to four typed child views.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent if asked,
 * then hand the result to bind. bind looks up the children in field order and throws on the first
 * missing one, naming its resource ID.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.thyp.ThankYouPageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;

public final class FragmentBasicThankYouPageBinding implements ViewBinding {
  private final ScrollView root;

  public final TextView recurrentPaymentView;

  /**
   * Filled from the ID thankYouTitleText, not titleText, so the field name and the layout ID
   * differ.
   */
  public final TextView titleText;

  public final MaterialCardView cardView;

  public final ThankYouPageView thankYouView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  private FragmentBasicThankYouPageBinding(ScrollView root, TextView recurrentPaymentView,
      TextView titleText, MaterialCardView cardView,
      ThankYouPageView thankYouView) {
    this.root = root;
    this.recurrentPaymentView = recurrentPaymentView;
    this.titleText = titleText;
    this.cardView = cardView;
    this.thankYouView = thankYouView;
  }

  public static FragmentBasicThankYouPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while attach is false lets the inflater give the root layout params for parent
   * without adding it; attachToParent true with a null parent fails at addView.
   */
  public static FragmentBasicThankYouPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_basic_thank_you_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBasicThankYouPageBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.recurrentPaymentView;
      TextView recurrentPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (recurrentPaymentView == null) {
        break missingId;
      }

      id = R.id.thankYouTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.thankYouView;
      ThankYouPageView thankYouView = ViewBindings.findChildViewById(rootView, id);
      if (thankYouView == null) {
        break missingId;
      }

      // The ScrollView cast is done only after all four lookups succeed, so a wrong root type
      // shows up as a ClassCastException rather than as the missing-view message.
      return new FragmentBasicThankYouPageBinding((ScrollView) rootView, recurrentPaymentView, titleText,
          cardView, thankYouView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
