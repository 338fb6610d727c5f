/*
 * Binds the fragment_discount_faq layout: a ConstraintLayout root holding a RecyclerView list and
 * a footer text view. bind checks the list first, by a numeric id, then the footer, by its R.id
 * constant, and throws on whichever is missing before anything is constructed.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import android.widget.TextView;

public final class FragmentDiscountFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView footerText;

  private FragmentDiscountFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.list = list;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discount_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountFaqBinding bind(@NonNull View rootView) {
    // Without a labeled block, each lookup has its own throw; the list's message is built from the
    // numeric id held in id.
    int id = 2131362431;
    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // findChildViewById is generic and takes TextView from the assignment, so no cast is written;
    // a view of the wrong type would still fail with ClassCastException at this assignment.
    TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
    if (footerText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.footerText)));
    }

    // Reached only once both children are found; the root cast assumes a ConstraintLayout.
    return new FragmentDiscountFaqBinding((ConstraintLayout) rootView, list, footerText);
  }
}
