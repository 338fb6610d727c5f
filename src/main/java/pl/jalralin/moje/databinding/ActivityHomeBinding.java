/*
 * Holds typed references to the views of the home screen layout, whose root is a DrawerLayout. The
 * inflate overloads build the view tree from R.layout.activity_home and pass its root to bind.
 * bind looks up each required child by id, in field order, and then does one of two things: it
 * builds the binding, or it throws a NullPointerException naming the first id it could not find.
 * Callers keep the binding and reach the views through its public final fields.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.home.BottomNavigationIndicatorView;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The same object as drawerLayout, kept typed as DrawerLayout so getRoot can return it without a
   * cast.
   */
  private final DrawerLayout rootView;

  public final BottomNavigationIndicatorView bottomNavigationIndicator;

  public final BottomNavigationView bottomNavigation;

  public final View contentContainer;

  public final CoordinatorLayout coordinatorLayout;

  public final FragmentContainerView fragmentContainer;

  public final PzuFullScreenProgressLoaderView progressLoader;

  public final RecyclerView recyclerView;

  /**
   * Looked up under R.id.tab_layout rather than an id named after the field, so renaming that id
   * in the layout makes bind throw.
   */
  public final PzuAppBarLayout appBarLayout;

  /**
   * Not found by a child lookup: bind fills this with rootView itself, cast to DrawerLayout.
   */
  public final DrawerLayout drawerLayout;

  public final NavigationView navigationView;

  private ActivityHomeBinding(DrawerLayout rootView,
      BottomNavigationIndicatorView bottomNavigationIndicator,
      BottomNavigationView bottomNavigation, View contentContainer,
      CoordinatorLayout coordinatorLayout, FragmentContainerView fragmentContainer,
      PzuFullScreenProgressLoaderView progressLoader, RecyclerView recyclerView,
      PzuAppBarLayout appBarLayout, DrawerLayout drawerLayout,
      NavigationView navigationView) {
    this.rootView = rootView;
    this.bottomNavigationIndicator = bottomNavigationIndicator;
    this.bottomNavigation = bottomNavigation;
    this.contentContainer = contentContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentContainer = fragmentContainer;
    this.progressLoader = progressLoader;
    this.recyclerView = recyclerView;
    this.appBarLayout = appBarLayout;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached anywhere nor given layout
   * params from a parent.
   */
  public static ActivityHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root instead of
    // parent. When attachToParent is true, the root is then added by hand, and a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before its lookup, so a break leaves id holding the id of the first
   * missing view. The label and the local String missingId share a name without clashing, because
   * Java keeps labels and variables in separate namespaces.
   */
  public static ActivityHomeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_navigation_indicator;
      BottomNavigationIndicatorView bottomNavigationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationIndicator == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      View contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      PzuFullScreenProgressLoaderView progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      PzuAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // This cast runs only after the eight lookups above succeed. A root that is not a
      // DrawerLayout therefore fails here with ClassCastException, not with the missing-view
      // error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // A complete pass returns from inside the block and never reaches the throw below.
      return new ActivityHomeBinding((DrawerLayout) rootView, bottomNavigationIndicator,
          bottomNavigation, contentContainer, coordinatorLayout, fragmentContainer, progressLoader,
          recyclerView, appBarLayout, drawerLayout, navigationView);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // layout id, such as id/navigation_view, instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
