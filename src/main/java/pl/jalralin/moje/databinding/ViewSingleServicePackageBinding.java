/*
 * Binds a layout with a primary button and a title text and returns typed references to both.
 * inflate attaches the layout to a parent and binds against it, so getRoot returns that parent.
 * bind looks up the button before the title and throws on the first one that is missing.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ViewSingleServicePackageBinding implements ViewBinding {

    private final View rootView;

    public final PzuButtonPrimary button;

    /**
     * Taken from the view with id R.id.packageTitle; the field name and the id differ.
     */
    public final TextView title;

    private ViewSingleServicePackageBinding(View rootView, PzuButtonPrimary button, TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
    }

    public static ViewSingleServicePackageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_single_service_package, parent);
        return bind(parent);
    }

    public static ViewSingleServicePackageBinding bind(View rootView) {
        int viewId;
        PzuButtonPrimary button;
        button = ViewBindings.findChildViewById(rootView, R.id.button);
        if (button != null) {
            TextView title;
            title = ViewBindings.findChildViewById(rootView, R.id.packageTitle);
            if (title != null) {
                return new ViewSingleServicePackageBinding(rootView, button, title);
            }
            viewId = R.id.packageTitle;
        } else {
            viewId = R.id.button;
        }
        // If both views are absent, the message names the button id, since the title lookup never
        // runs.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
