/*
 * Binds the payment-process screen, a FrameLayout root containing a PzuErrorView and a
 * PzuFullScreenProgressLoaderView. inflate turns R.layout.fragment_payment_process into a view
 * tree, and bind pulls out the two children by id. The caller then reaches both views and the root
 * through one immutable object. Both children are required, so a layout lacking either one makes
 * bind throw instead of returning a partial binding.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.feature.paywall.R;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

public final class FragmentPaymentProcessBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PzuErrorView errorView;
    @NonNull
    public final PzuFullScreenProgressLoaderView progressView;

    private FragmentPaymentProcessBinding(@NonNull FrameLayout rootView,
            @NonNull PzuErrorView errorView,
            @NonNull PzuFullScreenProgressLoaderView progressView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentProcessBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_payment_process, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPaymentProcessBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order, starting with errorView. A null from findChildViewById
        // breaks to the throw, which reports the id being searched when the search failed.
        missingId: {
            id = R.id.errorView;
            PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.progressView;
            PzuFullScreenProgressLoaderView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a FrameLayout, even though
            // both children were found.
            return new FragmentPaymentProcessBinding((FrameLayout) rootView, errorView,
                    progressView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
