/*
 * Binds the pending dialog layout, whose only referenced view is its LinearLayout root. inflate
 * creates it unattached, optionally adds it to a parent, and bind wraps the root.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import paywallresources.PaywallLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class DialogBlikPendingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private DialogBlikPendingBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBlikPendingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBlikPendingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null.
        View root = inflater.inflate(PaywallLayoutIds.dialogBlikPending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBlikPendingBinding bind(@NonNull View rootView) {
        // No child lookup touches rootView, so this explicit check is what keeps a null root out.
        // A null would otherwise pass the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException.
        return new DialogBlikPendingBinding((LinearLayout) rootView);
    }
}
