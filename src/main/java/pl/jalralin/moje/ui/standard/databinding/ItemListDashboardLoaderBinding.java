/*
 * Wraps the item_list_dashboard_loader layout, whose LinearLayout root is exposed both through
 * getRoot() and as content. The root holds a child with ID loader, which is bound in turn through
 * ViewLoaderLightBinding and exposed as loader. inflate creates the layout and passes its root to
 * bind, which finds that child or throws NullPointerException naming the missing ID.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListDashboardLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewLoaderLightBinding loader;

  @NonNull
  public final LinearLayout content;

  private ItemListDashboardLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull ViewLoaderLightBinding loader, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.loader = loader;
    this.content = content;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDashboardLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDashboardLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_list_dashboard_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDashboardLoaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps in id the lookup now being tried. A missing view breaks out with
    // that id still set, so the error below names it, while success returns from inside the block.
    missingId: {
      id = ViewIds.loader;
      // findChildViewById searches the root's descendants, not the root itself, and gives null
      // when no view has the ID.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ViewLoaderLightBinding binding_loader = ViewLoaderLightBinding.bind(loader);

      LinearLayout content = (LinearLayout) rootView;

      return new ItemListDashboardLoaderBinding((LinearLayout) rootView, binding_loader, content);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
