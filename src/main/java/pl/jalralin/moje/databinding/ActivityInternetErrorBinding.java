/*
 * Binds the internet-error screen's views: a coordinator root holding a content layout with an
 * icon, a title, a message and two buttons. The inflate overloads build the view tree and pass it
 * to bind, and bind can also take an already inflated root. bind checks each required child in
 * turn, and the first one missing ends binding with an exception that carries its resource name.
 * Once bound, the fields are plain final references for the owning screen to use.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;

public final class ActivityInternetErrorBinding implements ViewBinding {

    private final CoordinatorLayout rootView;

    public final LinearLayout contentLayout;

    public final PzuButtonPrimary tryAgain;

    public final TextView titleText;

    /**
     * Another name for the root; bind fills it and rootView from the same cast.
     */
    public final CoordinatorLayout contentCoordinatorLayout;

    public final ImageView iconImage;

    public final TextView messageText;

    public final PzuButtonSecondary exit;

    private ActivityInternetErrorBinding(
            CoordinatorLayout rootView,
            LinearLayout contentLayout,
            PzuButtonPrimary tryAgain,
            TextView titleText,
            CoordinatorLayout contentCoordinatorLayout,
            ImageView iconImage,
            TextView messageText,
            PzuButtonSecondary exit) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tryAgain = tryAgain;
        this.titleText = titleText;
        this.contentCoordinatorLayout = contentCoordinatorLayout;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.exit = exit;
    }

    /**
     * Narrows the return type to CoordinatorLayout, so callers need no cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attach, so the root gets no parent layout params.
     */
    public static ActivityInternetErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInternetErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params. addView below
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_internet_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required view not found. The lookup order is
     * contentLayout, tryAgain, titleText, iconImage, messageText, exit. If the
     * root is not a CoordinatorLayout, a ClassCastException is thrown instead.
     */
    public static ActivityInternetErrorBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before every search, so a break leaves it naming the failed lookup. For
        // example, if tryAgain is absent, contentLayout was found and id holds R.id.tryAgain.
        // Lookups search only beneath the root, never the root itself.
        missingId: {
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tryAgain;
            PzuButtonPrimary tryAgain = ViewBindings.findChildViewById(rootView, id);
            if (tryAgain == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // This cast is reached only after the first three views are found, so a root of
            // another type gives ClassCastException only when those three exist.
            CoordinatorLayout contentCoordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.exit;
            PzuButtonSecondary exit = ViewBindings.findChildViewById(rootView, id);
            if (exit == null) {
                break missingId;
            }

            return new ActivityInternetErrorBinding((CoordinatorLayout) rootView, contentLayout,
                    tryAgain, titleText, contentCoordinatorLayout, iconImage, messageText,
                    exit);
        }
        // Converts the id left by the break into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
