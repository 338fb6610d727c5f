/*
 * Binds the start-payment layout, whose root is a single PzuFullScreenProgressLoaderView. inflate
 * builds R.layout.fragment_start_payment and bind wraps that root. getRoot and progressLoader
 * therefore return the same loader view, and no child lookups take place.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.jalralin.moje.feature.paywall.R;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;

public final class FragmentStartPaymentBinding implements ViewBinding {
    @NonNull
    private final PzuFullScreenProgressLoaderView rootView;
    @NonNull
    public final PzuFullScreenProgressLoaderView progressLoader;

    private FragmentStartPaymentBinding(@NonNull PzuFullScreenProgressLoaderView rootView,
            @NonNull PzuFullScreenProgressLoaderView progressLoader) {
        this.rootView = rootView;
        this.progressLoader = progressLoader;
    }

    @Override
    @NonNull
    public PzuFullScreenProgressLoaderView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStartPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStartPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes LayoutInflater return the loader view itself. Attaching is
        // then done by addView, which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_start_payment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentStartPaymentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails this cast with ClassCastException, after the null
        // check above has passed.
        PzuFullScreenProgressLoaderView progressLoader = (PzuFullScreenProgressLoaderView) rootView;

        return new FragmentStartPaymentBinding(progressLoader, progressLoader);
    }
}
