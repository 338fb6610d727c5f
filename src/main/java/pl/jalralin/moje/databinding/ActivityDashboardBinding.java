/*
 * Binds the dashboard layout's views to typed fields so an activity can reach them without
 * repeated lookups. Callers either inflate the layout through one of the inflate overloads, which
 * all end in bind, or pass an already inflated root straight to bind. bind resolves each required
 * child by id in a fixed order and stops at the first one it cannot find with a
 * NullPointerException naming it. The root itself must be a DrawerLayout. The finished binding
 * only holds references, and getRoot hands back the drawer for setContentView or for attaching
 * elsewhere.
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
import pl.jalralin.moje.feature.dashboard.BottomNavigationIndicatorView;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

public final class ActivityDashboardBinding implements ViewBinding {

    /**
     * Root of the inflated layout; it is the same object as drawerLayout, since bind fills both
     * from one cast of the root.
     */
    private final DrawerLayout rootView;

    public final BottomNavigationIndicatorView bottomNavigationIndicator;

    public final BottomNavigationView bottomNavigationView;

    /**
     * Typed only as View, so any view class under that id satisfies bind.
     */
    public final View dividerView;

    public final CoordinatorLayout coordinatorLayout;

    public final FragmentContainerView fragmentContainer;

    public final PzuFullScreenProgressLoaderView progressLoader;

    public final RecyclerView recyclerView;

    public final PzuAppBarLayout appBarLayout;

    public final DrawerLayout drawerLayout;

    public final NavigationView navigationView;

    private ActivityDashboardBinding(
            DrawerLayout rootView,
            BottomNavigationIndicatorView bottomNavigationIndicator,
            BottomNavigationView bottomNavigationView,
            View dividerView,
            CoordinatorLayout coordinatorLayout,
            FragmentContainerView fragmentContainer,
            PzuFullScreenProgressLoaderView progressLoader,
            RecyclerView recyclerView,
            PzuAppBarLayout appBarLayout,
            DrawerLayout drawerLayout,
            NavigationView navigationView) {
        this.rootView = rootView;
        this.bottomNavigationIndicator = bottomNavigationIndicator;
        this.bottomNavigationView = bottomNavigationView;
        this.dividerView = dividerView;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
        this.progressLoader = progressLoader;
        this.recyclerView = recyclerView;
        this.appBarLayout = appBarLayout;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }

    /**
     * Narrows the return type to DrawerLayout, so callers need no cast.
     */
    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static ActivityDashboardBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root is created without parent layout params
        // and is left detached.
        return inflate(inflater, null, false);
    }

    public static ActivityDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the parent only supplies layout params.
        // Attaching is done by addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDashboardBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup writes its id before searching, so a break leaves id holding the view that
        // was not found. For example, when dividerView is absent the two views before it were
        // found and the message names dividerView's resource. findChildViewById searches below the
        // root, not the root itself, which is why the root is cast instead.
        missingId: {
            id = R.id.bottomNavigationIndicator;
            BottomNavigationIndicatorView bottomNavigationIndicator = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationIndicator == null) {
                break missingId;
            }

            id = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.progressLoader;
            PzuFullScreenProgressLoaderView progressLoader = ViewBindings.findChildViewById(rootView, id);
            if (progressLoader == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The field is appBarLayout, but the layout id it is read from is pzuAppBarLayout.
            id = R.id.pzuAppBarLayout;
            PzuAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The drawer is the root, so it is cast rather than looked up. A root of another type
            // throws ClassCastException here, but only after the eight lookups before it have
            // succeeded.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            return new ActivityDashboardBinding((DrawerLayout) rootView, bottomNavigationIndicator,
                    bottomNavigationView, dividerView, coordinatorLayout, fragmentContainer,
                    progressLoader, recyclerView, appBarLayout, drawerLayout, navigationView);
        }
        // Converts the numeric id to its full resource name for the message. The block label and
        // this local share the name missingId, which Java allows because labels have their own
        // namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
