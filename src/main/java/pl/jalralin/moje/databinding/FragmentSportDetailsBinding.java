/*
 * Binds fragment_sport_details, a LinearLayout root holding one RecyclerView, to a typed field.
 * inflate creates the tree and passes its root to bind. bind looks up the list by id and throws a
 * NullPointerException naming the resource if it is absent.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSportDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  private FragmentSportDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sport_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportDetailsBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block, and the failure path throws directly
    // inside the null check.
    int id = 2131362403;
    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
    if (list == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }
    // The root must be a LinearLayout. Otherwise this cast throws ClassCastException after the
    // lookup has already succeeded.
    return new FragmentSportDetailsBinding((LinearLayout) rootView, list);
  }
}
