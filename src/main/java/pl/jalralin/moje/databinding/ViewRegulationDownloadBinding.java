/*
 * Binds a layout with a title text and an image icon and returns typed references to both. inflate
 * attaches the layout to a parent and binds against it. bind checks the title first and the icon
 * second, and throws on the first one that is missing.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;

public final class ViewRegulationDownloadBinding implements ViewBinding {

    private final View rootView;

    /**
     * Filled from the view with id R.id.regulationTitle, not R.id.title, so the layout must keep
     * that id.
     */
    public final TextView title;

    public final ImageView icon;

    private ViewRegulationDownloadBinding(View rootView, TextView title, ImageView icon) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
    }

    public static ViewRegulationDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_regulation_download, parent);
        return bind(parent);
    }

    public static ViewRegulationDownloadBinding bind(View rootView) {
        int viewId;
        TextView title;
        title = ViewBindings.findChildViewById(rootView, R.id.regulationTitle);
        if (title != null) {
            ImageView icon;
            icon = ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon != null) {
                return new ViewRegulationDownloadBinding(rootView, title, icon);
            }
            viewId = R.id.icon;
        } else {
            viewId = R.id.regulationTitle;
        }
        // If both views are missing, the message names regulationTitle, because the icon is never
        // searched for.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
