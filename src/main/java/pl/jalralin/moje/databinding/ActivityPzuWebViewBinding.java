/*
 * Binds the web view screen: a coordinator root containing an app bar and a container for the web
 * fragment. Either inflate overload creates the tree and calls bind, or a caller can pass an
 * already inflated root to bind. bind looks up the two children in order and casts the root, which
 * is exposed as both rootView and contentContainer.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.toolbar.appbar.PzuAppBarLayout;

public final class ActivityPzuWebViewBinding implements ViewBinding {

    private final CoordinatorLayout rootView;

    /**
     * Read from the layout id webViewAppBar.
     */
    public final PzuAppBarLayout webViewAppBarLayout;

    /**
     * The same object as rootView; both come from one cast in bind.
     */
    public final CoordinatorLayout contentContainer;

    public final FragmentContainerView webFragmentContainer;

    private ActivityPzuWebViewBinding(
            CoordinatorLayout rootView,
            PzuAppBarLayout webViewAppBarLayout,
            CoordinatorLayout contentContainer,
            FragmentContainerView webFragmentContainer) {
        this.rootView = rootView;
        this.webViewAppBarLayout = webViewAppBarLayout;
        this.contentContainer = contentContainer;
        this.webFragmentContainer = webFragmentContainer;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityPzuWebViewBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and no attach, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityPzuWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; attaching happens through addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pzu_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPzuWebViewBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each search, so a break leaves it naming the missing view. For
        // example, if the app bar is absent, the message names webViewAppBar and the container is
        // never searched.
        missingId: {
            id = R.id.webViewAppBar;
            PzuAppBarLayout webViewAppBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (webViewAppBarLayout == null) {
                break missingId;
            }

            // The root is cast because child lookups skip it. A root of another type throws
            // ClassCastException here, after the app bar lookup has succeeded.
            CoordinatorLayout contentContainer = (CoordinatorLayout) rootView;

            id = R.id.webFragmentContainer;
            FragmentContainerView webFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (webFragmentContainer == null) {
                break missingId;
            }

            return new ActivityPzuWebViewBinding((CoordinatorLayout) rootView, webViewAppBarLayout,
                    contentContainer, webFragmentContainer);
        }
        // Converts the stored id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
