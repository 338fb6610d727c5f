/*
 * Holds typed references to the views of the visit invoice layout: a ScrollView root with an
 * address view, three text views and a primary button. Both inflate overloads create the view tree
 * and hand its root to bind. bind looks up each required child by id and either builds the binding
 * or throws when one is absent. The fields are final and set once in the private constructor, so a
 * binding exists only after all five children were found.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.common.address.profile.view.ProfileAddressView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class FragmentVisitInvoiceBinding implements ViewBinding {
  @NonNull
  public final ProfileAddressView correspondenceAddress;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView invoiceDateText;

  @NonNull
  public final TextView invoiceNumberText;

  @NonNull
  public final PzuButtonPrimary nextButton;

  @NonNull
  private final ScrollView rootView;

  private FragmentVisitInvoiceBinding(@NonNull final ScrollView rootView,
      @NonNull final ProfileAddressView correspondenceAddress,
      @NonNull final TextView fullName, @NonNull final TextView invoiceDateText,
      @NonNull final TextView invoiceNumberText, @NonNull final PzuButtonPrimary nextButton) {
    this.rootView = rootView;
    this.correspondenceAddress = correspondenceAddress;
    this.fullName = fullName;
    this.invoiceDateText = invoiceDateText;
    this.invoiceNumberText = invoiceNumberText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitInvoiceBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout params from a
    // container; the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitInvoiceBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params and inflate returns
    // the layout root itself; addView below needs a non-null parent whenever attachToParent is
    // true.
    final View root = inflater.inflate(R.layout.fragment_visit_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitInvoiceBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path with one break;
    // reaching the return means all five lookups returned a view.
    missingId: {
      id = R.id.correspondenceAddress;
      final ProfileAddressView correspondenceAddress =
          (ProfileAddressView) ViewBindings.findChildViewById(rootView, id);
      if (correspondenceAddress == null) {
        break missingId;
      }

      id = R.id.fullName;
      final TextView fullName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.invoice_date_text;
      final TextView invoiceDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invoiceDateText == null) {
        break missingId;
      }

      id = R.id.invoice_number_text;
      final TextView invoiceNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invoiceNumberText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      final PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; another root type fails here with
      // ClassCastException, after all child lookups succeeded.
      return new FragmentVisitInvoiceBinding((ScrollView) rootView, correspondenceAddress,
          fullName, invoiceDateText, invoiceNumberText, nextButton);
    }
    // id still holds the id whose lookup returned null. The message reads like "Missing required
    // view with ID: pl.jalralin.moje:id/invoice_amount_text".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
