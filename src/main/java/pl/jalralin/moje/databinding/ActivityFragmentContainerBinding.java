/*
 * Wraps a layout whose root is itself the fragment container, so binding needs no child lookups.
 * bind checks for null and casts the root, and the result holds the same FragmentContainerView as
 * both root and fragmentContainer.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import pl.jalralin.moje.R;

public final class ActivityFragmentContainerBinding implements ViewBinding {

    private final FragmentContainerView rootView;

    public final FragmentContainerView fragmentContainer;

    private ActivityFragmentContainerBinding(FragmentContainerView rootView,
            FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public FragmentContainerView getRoot() {
        return rootView;
    }

    public static ActivityFragmentContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFragmentContainerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The view is attached by addView when
        // attachToParent is true, and a non-null parent is then required.
        View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFragmentContainerBinding bind(View rootView) {
        // Without this check a null root would cast to null and yield a binding whose fields are
        // all null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

        return new ActivityFragmentContainerBinding((FragmentContainerView) rootView,
                fragmentContainer);
    }
}
