/*
 * Exposes the child views of the dialog_visit_doctors layout, a LinearLayout holding three text
 * views, a RecyclerView and a button. Both inflate overloads funnel into bind, which finds the
 * five children by numeric id in a fixed order and either returns a fully populated instance or
 * throws for the first id it cannot find. The three text views share one type, so which field gets
 * which view depends only on the id each lookup uses in bind.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class DialogVisitDoctorsBinding implements ViewBinding {
  /**
   * button is found fourth in bind, between the list and the last text view.
   */
  @NonNull
  public final PzuButtonPrimary button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  @NonNull
  public final TextView textViewThird;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor takes views in the order bind finds them, which is not the field declaration
   * order; swapping two TextView arguments still compiles, so the order has to be checked by hand.
   */
  private DialogVisitDoctorsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewFirst, @NonNull TextView textViewSecond,
      @NonNull RecyclerView recyclerView, @NonNull PzuButtonPrimary button,
      @NonNull TextView textViewThird) {
    this.rootView = rootView;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
    this.recyclerView = recyclerView;
    this.button = button;
    this.textViewThird = textViewThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVisitDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVisitDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that bind always receives the inflated
    // root; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_visit_doctors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVisitDoctorsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step stores the id before its lookup, so a break leaves id pointing at the view that
    // was not found; for example, if the list is missing, id holds the list's literal and the two
    // text views before it were found.
    missingId: {
      id = 2131362120;
      TextView textViewFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFirst == null) {
        break missingId;
      }

      id = 2131362692;
      TextView textViewSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSecond == null) {
        break missingId;
      }

      id = 2131363020;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363066;
      PzuButtonPrimary button = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131363307;
      TextView textViewThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewThird == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a LinearLayout but has all five children
      // fails with ClassCastException rather than the missing-view message.
      return new DialogVisitDoctorsBinding((LinearLayout) rootView, textViewFirst, textViewSecond,
          recyclerView, button, textViewThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
