/*
 * Binds the paywall timeout layout, whose root is itself a PzuErrorView with no children to look
 * up. inflate builds R.layout.fragment_paywall_timeout and bind wraps that root, exposing it
 * through both getRoot and errorView.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.jalralin.moje.feature.paywall.R;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

public final class FragmentPaywallTimeoutBinding implements ViewBinding {
    @NonNull
    private final PzuErrorView rootView;
    @NonNull
    public final PzuErrorView errorView;

    private FragmentPaywallTimeoutBinding(@NonNull PzuErrorView rootView,
            @NonNull PzuErrorView errorView) {
        this.rootView = rootView;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public PzuErrorView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaywallTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaywallTimeoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_paywall_timeout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPaywallTimeoutBinding bind(@NonNull View rootView) {
        // With no child id to report, an explicit null check gives a NullPointerException naming
        // the argument before the cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here. rootView and errorView end up
        // as the same object.
        PzuErrorView errorView = (PzuErrorView) rootView;

        return new FragmentPaywallTimeoutBinding(errorView, errorView);
    }
}
