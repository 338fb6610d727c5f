/*
 * Binds the prophylactic packages screen, which consists of a coordinator root holding an app bar
 * and a fragment container. The inflate overloads create the view tree and pass it to bind, and
 * bind can also wrap an already inflated root. The binding exposes the root twice, as rootView and
 * as contentContainer, next to the two children it looks up.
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

public final class ActivityProphylacticPackagesBinding implements ViewBinding {

    private final CoordinatorLayout rootView;

    /**
     * Read from the layout id prophylacticPackagesAppBar, not from an id matching this name.
     */
    public final PzuAppBarLayout appBarLayout;

    /**
     * The same object as rootView; bind fills both from one cast of the root.
     */
    public final CoordinatorLayout contentContainer;

    /**
     * Read from the layout id contentFrame.
     */
    public final FragmentContainerView fragmentContainer;

    private ActivityProphylacticPackagesBinding(
            CoordinatorLayout rootView,
            PzuAppBarLayout appBarLayout,
            CoordinatorLayout contentContainer,
            FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.contentContainer = contentContainer;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityProphylacticPackagesBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and no attach, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityProphylacticPackagesBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params, and addView needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_prophylactic_packages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs prophylacticPackagesAppBar and then contentFrame below a
     * CoordinatorLayout root. A missing view throws NullPointerException naming it, and the app
     * bar is checked first.
     */
    public static ActivityProphylacticPackagesBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id before searching, so after a break id names the view that was
        // not found. For example, if contentFrame is absent, id holds R.id.contentFrame.
        missingId: {
            id = R.id.prophylacticPackagesAppBar;
            PzuAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The root is cast, not looked up, because findChildViewById does not match the root
            // itself.
            CoordinatorLayout contentContainer = (CoordinatorLayout) rootView;

            id = R.id.contentFrame;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new ActivityProphylacticPackagesBinding((CoordinatorLayout) rootView, appBarLayout,
                    contentContainer, fragmentContainer);
        }
        // Converts the stored id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
