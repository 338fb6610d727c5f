/*
 * Binds the fragment_see_the_price layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which finds two RecyclerViews and two TextViews by id and wraps them, with the
 * root, in one holder whose fields are final. bind is the only caller of the private constructor,
 * so a returned binding holds all four child views. A missing child ends in a NullPointerException
 * that names its resource.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSeeThePriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentSeeThePriceBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.list = list;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeeThePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflater has no container to build layout params from and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeeThePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without adding the
    // view. With attachToParent true, parent must be non-null because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.fragment_see_the_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeeThePriceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was absent. For
    // example, if list is found but textFirst is not, id still holds textFirst's id when the
    // message is built.
    missingId: {
      id = 2131362329;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131362394;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131363349;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All four lookups succeeded. The cast requires the layout root to be a ConstraintLayout,
      // and any other root type throws ClassCastException here.
      return new FragmentSeeThePriceBinding((ConstraintLayout) rootView, list, textFirst,
          textSecond, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
