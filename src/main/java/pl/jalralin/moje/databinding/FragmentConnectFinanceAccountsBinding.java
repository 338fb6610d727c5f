/*
 * Binds the finance-accounts connection layout, a ConstraintLayout with two lists, a button and a
 * title. bind checks the four children in order and throws with the ID of the first one that is
 * absent; both inflate overloads end in bind.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.widget.TextView;

public final class FragmentConnectFinanceAccountsBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Read from the ID accountsRecyclerView, so the field name does not match its layout ID.
   */
  public final RecyclerView recyclerView;

  public final PzuButtonPrimary pzuButton;

  /**
   * A second RecyclerView, read from the ID recycler and separate from recyclerView.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  private FragmentConnectFinanceAccountsBinding(ConstraintLayout root,
      RecyclerView recyclerView, PzuButtonPrimary pzuButton, @NonNull RecyclerView recycler, @NonNull TextView title) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.pzuButton = pzuButton;
    this.recycler = recycler;
    this.title = title;
  }

  public static FragmentConnectFinanceAccountsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload arrives here with a null parent and no attach, so the root is
   * inflated without layout params from a parent.
   */
  public static FragmentConnectFinanceAccountsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connect_finance_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentConnectFinanceAccountsBinding bind(View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.accountsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.pzuButton;
      PzuButtonPrimary pzuButton = ViewBindings.findChildViewById(rootView, id);
      if (pzuButton == null) {
        break missingId;
      }

      id = R.id.recycler;

      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);

      if (recycler == null) {

        break missingId;

      }


      // Last lookup; a missing title is reported only when the three views before it were found.
      id = R.id.title;


      TextView title = ViewBindings.findChildViewById(rootView, id);


      if (title == null) {


        break missingId;


      }



      // The ConstraintLayout cast runs only after all lookups pass.
      return new FragmentConnectFinanceAccountsBinding((ConstraintLayout) rootView, recyclerView,
          pzuButton, recycler, title);
    }
    // If only the title is missing, id still holds the title ID from the last assignment, so the
    // message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
