/*
 * Holds the inflated PIN login screen layout and its one required fragment container. Inflation
 * and binding share a single path: both inflate overloads delegate to bind. bind searches the
 * root's descendants for the container id and throws when it is missing, so a finished binding
 * never carries a null container.
 */
package pl.jalralin.moje.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.res.layout.LayoutIds;
import app.resources.attrs.PinLoginViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_pin_login.
 * Holds the fragment container of the PIN login screen.
 */
public final class ActivityPinLoginBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts to this type, so the layout's top element has to be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Only reachable from bind, after the container has been found.
     */
    private ActivityPinLoginBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    // Root view of the layout
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPinLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attach, which yields a detached root view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPinLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflates with attachment off even when attaching is requested, because the inflater
        // would then return the parent and bind would search the wrong view. The manual addView
        // below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.activityPinLogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPinLoginBinding bind(@NonNull View rootView) {
        // Looks up the child view with the given id
        FragmentContainerView fragmentContainer =
                (FragmentContainerView) ViewBindings.findChildViewById(rootView, PinLoginViewIds.pinLoginFragmentContainer);
        // Turns the id into its resource name, such as "package:id/name", so the exception says
        // which view the layout lacks.
        if (fragmentContainer == null) {
            String resName = rootView.getResources().getResourceName(PinLoginViewIds.pinLoginFragmentContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        // A root of a different type fails this cast with ClassCastException.
        return new ActivityPinLoginBinding((ConstraintLayout) rootView, fragmentContainer);
    }
}
