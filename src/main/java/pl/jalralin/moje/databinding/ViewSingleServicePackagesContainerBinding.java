/*
 * Binds a layout made of a LinearLayout container, a title TextView and a secondary button, and
 * exposes them as final fields. inflate attaches the layout to a non-null parent and then binds
 * against that parent. bind works on any view that already has the three children and returns only
 * when all three exist.
 */
package pl.jalralin.moje.databinding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;

public final class ViewSingleServicePackagesContainerBinding implements ViewBinding {

    private final View rootView;

    public final LinearLayout container;

    public final TextView title;

    /**
     * Marked non-null because bind throws rather than passing a missing button to the constructor.
     */
    @NonNull
    public final PzuButtonSecondary withoutPackageButton;

    private ViewSingleServicePackagesContainerBinding(View rootView, LinearLayout container, TextView title, @NonNull PzuButtonSecondary withoutPackageButton) {
        this.rootView = rootView;
        this.container = container;
        this.title = title;
        this.withoutPackageButton = withoutPackageButton;
    }

    public static ViewSingleServicePackagesContainerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the views to it, so the
        // binding's root is parent rather than a view of its own.
        inflater.inflate(R.layout.view_single_service_packages_container, parent);
        return bind(parent);
    }

    public static ViewSingleServicePackagesContainerBinding bind(View rootView) {
        int viewId;
        LinearLayout container;
        container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container != null) {
            TextView title;
            title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title != null) {
                PzuButtonSecondary withoutPackageButton = ViewBindings.findChildViewById(rootView, R.id.withoutPackageButton);
                if (withoutPackageButton == null) {
                  // A missing button throws here instead of reaching the shared throw at the end.
                  // Both messages carry the resource name of the missing id.
                  throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.withoutPackageButton)));
                }
                return new ViewSingleServicePackagesContainerBinding(rootView, container, title, withoutPackageButton);
            }
            viewId = R.id.title;
        } else {
            viewId = R.id.container;
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
