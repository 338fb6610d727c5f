package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.webview.base.client.PzuWebView;
import pl.jalralin.moje.ui.standard.databinding.ViewLoaderBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code fragment_pak} layout.
 */
public final class FragmentPakBinding implements ViewBinding {

    /**
     * The root element corresponding to this binding.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * {@link ViewLoaderBinding} of the included loader layout.
     */
    @NonNull
    public final ViewLoaderBinding loader;

    /**
     * {@link PzuWebView} widget bound to this binding.
     */
    @NonNull
    public final PzuWebView webView;

    /**
     * Built only by bind. loader is the binding of the included layout, not a view.
     */
    private FragmentPakBinding(@NonNull final ConstraintLayout root, @NonNull final ViewLoaderBinding loader, @NonNull final PzuWebView webView) {
        this.root = root;
        this.loader = loader;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return root;
    }

    /**
     * Inflates the layout and binds its views.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @param viewRoot    An optional view to be the parent of the generated hierarchy.
     * @param attachToRoot Whether this inflated hierarchy should be attached to the root parent.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentPakBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewRoot, boolean attachToRoot) {
        // Inflated against viewRoot for layout params only. Attachment is manual, so the returned
        // view is the layout root.
        final View view = layoutInflater.inflate(R.layout.fragment_pak, viewRoot, false);
        // Precondition: viewRoot must not be null when attachToRoot is true.
        if (attachToRoot) {
            viewRoot.addView(view);
        }
        return FragmentPakBinding.bind(view);
    }

    /**
     * Binds the views of the given layout root.
     *
     * @param view Root of the layout hierarchy.
     * @return The binding for the given layout.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static FragmentPakBinding bind(@NonNull final View view) {
        int id;
        int loader_ = R.id.loader;
        // The included loader is looked up as a plain View, with no cast, and handed whole to
        // ViewLoaderBinding.bind.
        final View loader = ViewBindings.findChildViewById(view, R.id.loader);
        if(loader != null) {
            // The loader is bound before webView is looked up.
            final ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);
            int webView_ = R.id.webView;
            final PzuWebView webView = (PzuWebView) ViewBindings.findChildViewById(view, R.id.webView);
            if(webView != null) {
                // The layout root must be a ConstraintLayout, or the cast throws
                // ClassCastException.
                return new FragmentPakBinding((ConstraintLayout)view, binding_loader, webView);
            }
            else {
                id = webView_;
            }
        }
        else {
            id = loader_;
        }
        // Names the first view found missing: loader if it is absent, otherwise webView.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the layout without a parent and binds its views.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentPakBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // The root has no parent and no parent layout params, and the caller attaches it.
        return inflate(layoutInflater, null, false);
    }
}
