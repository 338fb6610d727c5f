/*
 * Binds the item_claim layout, a ConstraintLayout row of text views and two barriers, to typed
 * fields. inflate loads the layout without attaching it, adds it to the parent only when asked,
 * and then calls bind. bind looks up ten children by id in a fixed order and fails on the first
 * one that is absent. One field, contentLayout, is never looked up; it is the root itself, so it
 * and getRoot return the same object.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemClaimBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView; bind assigns it from the cast root rather than from a
     * child lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final Barrier endBarrier;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Barrier startBarrier;

    @NonNull
    public final TextView tertiaryText;

    @NonNull
    public final TextView valueText;

    /**
     * Most parameters share the TextView type, so the compiler cannot catch a swapped argument.
     * The order here must match the call at the end of bind, which follows lookup order rather
     * than field order.
     */
    private ItemClaimBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView hintText,
            @NonNull Barrier startBarrier, @NonNull Barrier endBarrier,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView primaryText,
            @NonNull TextView secondaryText, @NonNull TextView tertiaryText,
            @NonNull TextView detailText, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.detailText = detailText;
        this.endBarrier = endBarrier;
        this.hintText = hintText;
        this.labelText = labelText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.statusText = statusText;
        this.startBarrier = startBarrier;
        this.tertiaryText = tertiaryText;
        this.valueText = valueText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClaimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClaimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters because the inflater does not attach; addView
        // does the attaching, and it throws NullPointerException when attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.item_claim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemClaimBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Ten lookups run in this order: label, value, hint, start barrier, end barrier, then the
        // five texts from primary to status. For example, if only hint_text were missing,
        // labelText and valueText are found, id is left at R.id.hint_text and the exception names
        // it.
        missingId: {
            id = R.id.label_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Barriers are looked up like any other child, so bind fails if either barrier id is
            // missing from the layout.
            id = R.id.start_barrier;
            Barrier startBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (startBarrier == null) {
                break missingId;
            }

            id = R.id.end_barrier;
            Barrier endBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (endBarrier == null) {
                break missingId;
            }

            // No lookup here: the root is cast and reused, and id still holds R.id.end_barrier,
            // which does no harm because this step cannot break out of the block. A root that is
            // not a ConstraintLayout throws ClassCastException at this line, before the text
            // lookups.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.primary_text;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.tertiary_text;
            TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            return new ItemClaimBinding((ConstraintLayout) rootView, labelText, valueText, hintText,
                    startBarrier, endBarrier, contentLayout, primaryText, secondaryText,
                    tertiaryText, detailText, statusText);
        }
        // getResourceName converts the id left from the last attempted lookup into a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
