/*
 * Gives typed access to the layout inflated below: a LinearLayout root holding a button and two
 * text views. Both inflate overloads end in bind, which finds the three children by numeric id,
 * button first, and throws for the first one missing. When all three are found, it builds the
 * instance with every reference set.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class DialogVoyagerPzuCardInfoBinding implements ViewBinding {
  @NonNull
  public final PzuButtonPrimary button;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Here the constructor's parameter order matches both the field order and bind's lookup order.
   */
  private DialogVoyagerPzuCardInfoBinding(@NonNull LinearLayout rootView,
      @NonNull PzuButtonPrimary button, @NonNull TextView textViewFirst,
      @NonNull TextView textViewSecond) {
    this.rootView = rootView;
    this.button = button;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoyagerPzuCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoyagerPzuCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; the explicit
    // addView afterwards is the only place the tree gets attached.
    View root = inflater.inflate(R.layout.dialog_voyager_pzu_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoyagerPzuCardInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block lets any of the three null checks jump to a single error path. id is
    // assigned before each lookup so that path names the right view; for example, a missing second
    // text view is reported by its own id after the button and the first text view were found.
    missingId: {
      id = 2131362191;
      PzuButtonPrimary button = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362340;
      TextView textViewFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFirst == null) {
        break missingId;
      }

      id = 2131362718;
      TextView textViewSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSecond == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed.
      return new DialogVoyagerPzuCardInfoBinding((LinearLayout) rootView, button, textViewFirst,
          textViewSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
