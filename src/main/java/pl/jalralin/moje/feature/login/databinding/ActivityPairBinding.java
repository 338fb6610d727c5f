/*
 * Wraps the inflated pairing screen layout and exposes its single required child, a fragment
 * container, as a typed field. Both inflate overloads end in bind. bind finds the container under
 * the root and throws if it is absent, so a constructed binding always holds a non-null container
 * and a root that is a ConstraintLayout.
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
 * View binding for activity_pair.
 * Holds the fragment container of the pairing screen.
 */
public final class ActivityPairBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is cast in bind, so the top element of the layout must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * Private, so bind is the only way to create an instance, and it calls this only after the
     * container lookup succeeds.
     */
    private ActivityPairBinding(@NonNull ConstraintLayout rootView,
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
    public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the view comes back detached and without layout params taken from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent is given only so its layout params apply. Attaching through the inflater
        // would make it return the parent instead of the new root, and bind needs the root. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutIds.activityPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPairBinding bind(@NonNull View rootView) {
        // Looks up the child view with the given id
        FragmentContainerView fragmentContainer =
                (FragmentContainerView) ViewBindings.findChildViewById(rootView, PinLoginViewIds.pairFragmentContainer);
        // A missing container is reported by its resource name, in the form "package:id/name",
        // rather than by a bare integer id.
        if (fragmentContainer == null) {
            String resName = rootView.getResources().getResourceName(PinLoginViewIds.pairFragmentContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        // If the root is any other view type, the cast throws ClassCastException.
        return new ActivityPairBinding((ConstraintLayout) rootView, fragmentContainer);
    }
}
