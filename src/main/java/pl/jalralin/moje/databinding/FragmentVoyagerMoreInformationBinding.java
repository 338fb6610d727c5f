/*
 * Inflates fragment_voyager_more_information, whose root is a CoordinatorLayout, and binds four
 * descendants: two TextViews, a NestedScrollView and a FloatingActionButton. bind looks them up by
 * id in a fixed order and returns a binding only when all four exist. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;

public final class FragmentVoyagerMoreInformationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FloatingActionButton floatingButton;

  private FragmentVoyagerMoreInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView titleView, @NonNull NestedScrollView scrollView, @NonNull TextView textView,
      @NonNull FloatingActionButton floatingButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.scrollView = scrollView;
    this.textView = textView;
    this.floatingButton = floatingButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerMoreInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerMoreInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here whatever the caller asks, so attaching happens only through the addView
    // below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_voyager_more_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerMoreInformationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The field is scrollView but the id is more_information_scroll_view, and textView below
      // comes from more_information_text_view, so search for the id, not the field name, when
      // changing the layout.
      id = R.id.more_information_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.more_information_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.floating_button;
      // A view with this id that is not a FloatingActionButton makes the typed assignment throw
      // ClassCastException instead of reaching the missing-view path.
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      // Reached only after all four views resolved; the cast throws ClassCastException if the
      // inflated root is not a CoordinatorLayout.
      return new FragmentVoyagerMoreInformationBinding((CoordinatorLayout) rootView, titleView,
          scrollView, textView, floatingButton);
    }
    // getResourceName turns the int id into "package:type/entry" form, for example
    // "pl.jalralin.moje:id/title_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
