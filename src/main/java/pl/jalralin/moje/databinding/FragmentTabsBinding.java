/*
 * Binds the fragment_tabs layout to typed fields. inflate loads the layout without attaching it,
 * adds it to the parent only when asked, and hands the root to bind. bind finds four required
 * children by id and builds the holder. Each child is looked up once at bind time and kept in a
 * final field, so callers reach the views without further lookups. bind throws if any child is
 * absent, naming the first missing id in lookup order.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewpager.widget.ViewPager;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTabsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ComposeView unavailabilityComposeView;

    @NonNull
    public final PzuErrorView errorView;

    @NonNull
    public final PzuFullScreenProgressLoaderView loader;

    @NonNull
    public final ViewPager viewPager;

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    private FragmentTabsBinding(@NonNull FrameLayout rootView,
            @NonNull ComposeView unavailabilityComposeView, @NonNull PzuErrorView errorView,
            @NonNull PzuFullScreenProgressLoaderView loader, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.unavailabilityComposeView = unavailabilityComposeView;
        this.errorView = errorView;
        this.loader = loader;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the parent only supplies layout parameters.
        // Attaching is done by addView below, and a null parent with attachToParent true fails
        // there with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Lookup order is loader, error view, compose view, view pager, which differs from the
        // constructor order. If both the loader and the view pager were absent, the message names
        // the loader, because the block breaks at the first miss.
        missingId: {
            id = R.id.loader;
            PzuFullScreenProgressLoaderView loader =
                    (PzuFullScreenProgressLoaderView) ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.tabs_error_view;
            PzuErrorView errorView = (PzuErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.unavailabilityComposeView;
            ComposeView unavailabilityComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (unavailabilityComposeView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // rootView is cast to FrameLayout here, so a root of another type throws
            // ClassCastException, and only after all four children were found.
            return new FragmentTabsBinding((FrameLayout) rootView, unavailabilityComposeView, errorView,
                    loader, viewPager);
        }
        // id still holds the identifier set just before the failed lookup; getResourceName turns
        // it into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
