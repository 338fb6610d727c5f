/*
 * Holds the typed views of activity_cookies for data binding. inflate inflates the layout through
 * ViewDataBinding with the default binding component, and the concrete binding comes from the
 * data-binding mapper.
 */
package pl.jalralin.moje.feature.cookies.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import pl.jalralin.moje.feature.cookies.R;
import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

/** Data-binding base for activity_cookies: the app bar over the container of the screen's fragments. */
public abstract class ActivityCookiesBinding extends ViewDataBinding {
  @NonNull
  public final PzuAppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Subclasses pass in the views they found in the root, and the base class keeps the component,
   * the root and the count of observed fields.
   */
  protected ActivityCookiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PzuAppBarLayout appBar, CoordinatorLayout coordinatorLayout,
      FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static ActivityCookiesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent, so the caller must set
    // it as content or add it to a view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_cookies, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
