/*
 * Binds the six-digit code input component: a container, six BlikEditText digit fields, a hint
 * text and a paste button. Unlike the dialog bindings, inflate always attaches the layout directly
 * to a required parent and binds that parent, so the binding's root is the caller's view group.
 * bind looks up the nine views in a fixed order and stops at the first missing one, throwing with
 * its resource name. Otherwise it returns a binding whose fields are all set.
 */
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
import pl.jalralin.moje.ui.standard.button.PzuButtonSecondary;
import pl.jalralin.moje.R;

public final class ComponentBlikInputViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout codeContainer;

    @NonNull
    public final BlikEditText blikInputDigitFirst;

    @NonNull
    public final BlikEditText blikInputDigitSecond;

    @NonNull
    public final BlikEditText blikInputDigitThird;

    @NonNull
    public final BlikEditText blikInputDigitFourth;

    @NonNull
    public final BlikEditText blikInputDigitFifth;

    @NonNull
    public final BlikEditText blikInputDigitSixth;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final PzuButtonSecondary blikPasteButton;

    /**
     * Typed as View rather than a layout class because it holds whatever view was passed to bind.
     */
    @NonNull
    private final View root;

    private ComponentBlikInputViewBinding(@NonNull View root, @NonNull LinearLayout codeContainer,
            @NonNull BlikEditText blikInputDigitFirst, @NonNull BlikEditText blikInputDigitSecond,
            @NonNull BlikEditText blikInputDigitThird, @NonNull BlikEditText blikInputDigitFourth,
            @NonNull BlikEditText blikInputDigitFifth, @NonNull BlikEditText blikInputDigitSixth,
            @NonNull TextView hintText, @NonNull PzuButtonSecondary blikPasteButton) {
        this.root = root;
        this.codeContainer = codeContainer;
        this.blikInputDigitFirst = blikInputDigitFirst;
        this.blikInputDigitSecond = blikInputDigitSecond;
        this.blikInputDigitThird = blikInputDigitThird;
        this.blikInputDigitFourth = blikInputDigitFourth;
        this.blikInputDigitFifth = blikInputDigitFifth;
        this.blikInputDigitSixth = blikInputDigitSixth;
        this.hintText = hintText;
        this.blikPasteButton = blikPasteButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ComponentBlikInputViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked before inflating: with a null parent the inflated views would be attached
        // nowhere and bind would receive null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent because parent is non-null here, and the
        // returned view is not kept.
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
            // Lookups search all of rootView, which after inflate is the parent, so any other
            // descendant of the parent with one of these ids can be matched instead.
            id = PaywallViewIds.codeContainer;
            LinearLayout codeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (codeContainer == null) {
                break missingId;
            }

            // The six digit fields are looked up first to sixth. For example, if the fourth field
            // and the hint are both missing, the error names blikInputDigitFourth.
            id = PaywallViewIds.blikInputDigitFirst;
            BlikEditText blikInputDigitFirst = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (blikInputDigitFirst == null) {
                break missingId;
            }

            id = PaywallViewIds.blikInputDigitSecond;
            BlikEditText blikInputDigitSecond = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (blikInputDigitSecond == null) {
                break missingId;
            }

            id = PaywallViewIds.blikInputDigitThird;
            BlikEditText blikInputDigitThird = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (blikInputDigitThird == null) {
                break missingId;
            }

            id = PaywallViewIds.blikInputDigitFourth;
            BlikEditText blikInputDigitFourth = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (blikInputDigitFourth == null) {
                break missingId;
            }

            id = PaywallViewIds.blikInputDigitFifth;
            BlikEditText blikInputDigitFifth = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (blikInputDigitFifth == null) {
                break missingId;
            }

            id = PaywallViewIds.blikInputDigitSixth;
            BlikEditText blikInputDigitSixth = (BlikEditText) ViewBindings.findChildViewById(rootView, id);
            if (blikInputDigitSixth == null) {
                break missingId;
            }

            id = PaywallViewIds.hintText;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // This id comes from R.id rather than PaywallViewIds, unlike every other lookup in
            // this method.
            id = R.id.blikPasteButton;

            // findChildViewById is generic in its return type, so PzuButtonSecondary is inferred
            // here without a cast.
            PzuButtonSecondary blikPasteButton = ViewBindings.findChildViewById(rootView, id);

            if (blikPasteButton == null) {

              break missingId;

            }


            // rootView is stored without a cast, so any view that contains all nine children can
            // be bound.
            return new ComponentBlikInputViewBinding(rootView, codeContainer, blikInputDigitFirst,
                    blikInputDigitSecond, blikInputDigitThird, blikInputDigitFourth, blikInputDigitFifth, blikInputDigitSixth, hintText, blikPasteButton);
        }
        // id still holds the lookup that failed, so the message names exactly one view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
