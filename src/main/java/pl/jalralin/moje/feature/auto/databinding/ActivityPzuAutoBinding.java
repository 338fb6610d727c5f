/*
 * Abstract data-binding base for activity_pzu_auto, exposing the app bar, the coordinator layout
 * and the fragment container as final fields. Concrete instances come from ViewDataBinding
 * inflation, which creates the generated subclass for this layout.
 */
package pl.jalralin.moje.feature.auto.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import pl.jalralin.moje.feature.auto.R;
import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

/** Data-binding base for activity_pzu_auto: the app bar over the container of the screen's fragments. */
public abstract class ActivityPzuAutoBinding extends ViewDataBinding {
  @NonNull
  public final PzuAppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout autoCoordinatorLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  protected ActivityPzuAutoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PzuAppBarLayout appBarLayout, CoordinatorLayout autoCoordinatorLayout,
      FragmentContainerView fragmentContainer) {
    // The local field count tells ViewDataBinding how many observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.autoCoordinatorLayout = autoCoordinatorLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static ActivityPzuAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, using the default binding component set on
    // DataBindingUtil; the result is returned as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_pzu_auto, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
