/*
 * Binds view_filter_sport by inflating it straight into a required parent and then using that
 * parent as the root. bind looks for the filter_text TextView under whatever view it gets and
 * throws if it is absent.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewFilterSportBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView filterText;

  private ViewFilterSportBinding(@NonNull View rootView, @NonNull TextView filterText) {
    this.rootView = rootView;
    this.filterText = filterText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is required because the layout is inflated directly into it; null fails at once
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
      }
    inflater.inflate(R.layout.view_filter_sport, parent);
    // Binds the parent and not a new child, so getRoot returns the container that was passed in.
    return bind(parent);
  }

  @NonNull
  public static ViewFilterSportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.filter_text;
      TextView filterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      return new ViewFilterSportBinding(rootView, filterText);
    }
    // getResourceName turns the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
