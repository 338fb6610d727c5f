package pl.jalralin.moje.feature.paywall.databinding;

import paywallresources.PaywallViewIds;
import paywallresources.PaywallLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pl.jalralin.moje.feature.paywall.initial.blik.view.BlikEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the BLIK code input: a container, six BlikEditText fields and a hint text. Its root
 * is the parent passed to inflate, not a view of its own.
 */
public final class ComponentBlikInputViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout codeContainer;

    @NonNull
    public final BlikEditText codeInput1;

    @NonNull
    public final BlikEditText codeInput2;

    @NonNull
    public final BlikEditText codeInput3;

    @NonNull
    public final BlikEditText codeInput4;

    @NonNull
    public final BlikEditText codeInput5;

    @NonNull
    public final BlikEditText codeInput6;

    @NonNull
    public final TextView hintText;

    @NonNull
    private final View root;

    private ComponentBlikInputViewBinding(@NonNull View root, @NonNull LinearLayout codeContainer,
            @NonNull BlikEditText codeInput1, @NonNull BlikEditText codeInput2,
            @NonNull BlikEditText codeInput3, @NonNull BlikEditText codeInput4,
            @NonNull BlikEditText codeInput5, @NonNull BlikEditText codeInput6,
            @NonNull TextView hintText) {
        this.root = root;
        this.codeContainer = codeContainer;
        this.codeInput1 = codeInput1;
        this.codeInput2 = codeInput2;
        this.codeInput3 = codeInput3;
        this.codeInput4 = codeInput4;
        this.codeInput5 = codeInput5;
        this.codeInput6 = codeInput6;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ComponentBlikInputViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A parent is required because the layout is inflated straight into it and its views are
        // then looked up from it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the new views become children of parent.
        // There is no separate root to return.
        inflater.inflate(PaywallLayoutIds.componentBlikInputView, parent);
        // Binding the parent means getRoot() returns the parent. Each call adds another set of views to
        // it.
        return bind(parent);
    }

    @NonNull
    public static ComponentBlikInputViewBinding bind(@NonNull View rootView) {
        int id;
        // Breaks out with the id of the first view that cannot be found
        missingId: {
            id = PaywallViewIds.codeContainer;
            LinearLayout codeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (codeContainer == null) {
                break missingId;
            }

            // The inputs are looked up from 1 to 6 in order, so if several are missing, the
            // lowest-numbered one is reported.
            id = PaywallViewIds.codeInput1;
            BlikEditText codeInput1 = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (codeInput1 == null) {
                break missingId;
            }

            id = PaywallViewIds.codeInput2;
            BlikEditText codeInput2 = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (codeInput2 == null) {
                break missingId;
            }

            id = PaywallViewIds.codeInput3;
            BlikEditText codeInput3 = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (codeInput3 == null) {
                break missingId;
            }

            id = PaywallViewIds.codeInput4;
            BlikEditText codeInput4 = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (codeInput4 == null) {
                break missingId;
            }

            id = PaywallViewIds.codeInput5;
            BlikEditText codeInput5 = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (codeInput5 == null) {
                break missingId;
            }

            id = PaywallViewIds.codeInput6;
            BlikEditText codeInput6 = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (codeInput6 == null) {
                break missingId;
            }

            id = PaywallViewIds.hintText;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            return new ComponentBlikInputViewBinding(rootView, codeContainer, codeInput1,
                    codeInput2, codeInput3, codeInput4, codeInput5, codeInput6, hintText);
        }
        // The message carries the full resource name of the first missing id, in the
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
