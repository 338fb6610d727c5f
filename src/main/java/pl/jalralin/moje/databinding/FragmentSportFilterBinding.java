/*
 * Binds fragment_sport_filter, whose LinearLayout root contains one RecyclerView, to the list
 * field. inflate builds the tree and calls bind on the root. bind finds the list by id, or throws
 * a NullPointerException carrying the resource name when no such child exists.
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

public final class FragmentSportFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  private FragmentSportFilterBinding(@NonNull LinearLayout rootView,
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
  public static FragmentSportFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sport_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportFilterBinding bind(@NonNull View rootView) {
    // Only one child is required, so the absent case throws at once rather than breaking out of a
    // labeled block.
    int id = 2131362510;
    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
    if (list == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }
    // The cast assumes the layout root is a LinearLayout. Any other root type throws here.
    return new FragmentSportFilterBinding((LinearLayout) rootView, list);
  }
}
