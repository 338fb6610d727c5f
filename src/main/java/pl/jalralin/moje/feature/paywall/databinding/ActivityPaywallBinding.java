/*
 * Holds the views of the paywall activity layout: an app bar, the CoordinatorLayout that is the
 * layout's root, and a FragmentContainerView. inflate creates the view tree unattached, optionally
 * adds it to a parent, then hands the root to bind. bind finds each required child by id and
 * throws if one is absent. A binding is built only once both lookups succeed, so its fields are
 * never null.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import paywallresources.PaywallViewIds;
import paywallresources.PaywallLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPaywallBinding implements ViewBinding {
    @NonNull
    public final PzuAppBarLayout toolbarLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    private final CoordinatorLayout rootLayout;

    private ActivityPaywallBinding(@NonNull CoordinatorLayout rootLayout,
            @NonNull PzuAppBarLayout toolbarLayout, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must place getRoot() in a window or
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent only supplies layout
        // parameters and the attach below is done by hand.
        View root = inflater.inflate(PaywallLayoutIds.activityPaywall, parent, false);
        // With attachToParent true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPaywallBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first view that cannot be found
        missingId: {
            id = PaywallViewIds.toolbarLayout;
            PzuAppBarLayout toolbarLayout = (PzuAppBarLayout) ViewBindings.findChildViewById(rootView,
                id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // The root itself is the coordinatorLayout field, so getRoot() and coordinatorLayout return
            // the same view.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = PaywallViewIds.fragmentContainer;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView,
                id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root is cast here, after the child lookups, so a missing child is reported
            // before a root of the wrong type, which throws ClassCastException.
            return new ActivityPaywallBinding((CoordinatorLayout) rootView, toolbarLayout,
                    coordinatorLayout, fragmentContainer);
        }
        // id holds the first lookup that returned null. Lookups run toolbarLayout first, so a layout
        // missing both views reports toolbarLayout.
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name from getResourceName, in package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
