/*
 * Wraps a layout whose root view is itself a ComposeView, exposing that one view both as the root
 * and as the composeView field. Both inflate overloads end in bind, which checks and casts the
 * root.
 */
package pl.jalralin.moje.ui.compose.databinding;

import pl.jalralin.moje.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

public final class FragmentComposeViewBinding implements ViewBinding {
    public final ComposeView composeView;
    private final ComposeView rootView;

    private FragmentComposeViewBinding(ComposeView rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public ComposeView getRoot() {
        return rootView;
    }

    public static FragmentComposeViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentComposeViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can still build layout
        // params from it, and the view is added by hand only when asked; attachToParent true with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_compose_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentComposeViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root must be a ComposeView, otherwise this cast throws ClassCastException.
        ComposeView composeView = (ComposeView) rootView;
        return new FragmentComposeViewBinding((ComposeView) rootView, composeView);
    }
}
