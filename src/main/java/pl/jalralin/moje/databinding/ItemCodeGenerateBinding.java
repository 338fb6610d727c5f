/*
 * Binds the item_code_generate layout to typed fields covering images, texts, two buttons, a
 * progress bar, two linear layouts, a barrier and a scroll view. inflate loads the layout
 * unattached, adds it to the parent on request and passes the root to bind. bind performs sixteen
 * id lookups in a fixed order and returns the holder only when all of them succeed. Several fields
 * are filled from ids with different names, so a field name alone does not tell which view it
 * holds.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCodeGenerateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final LinearLayout codeLayout;

    @NonNull
    public final TextView expiryText;

    @NonNull
    public final TextView footerText;

    /**
     * Filled from the view with id code_hint_text.
     */
    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView card;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Filled from the view with id primary_button, not from an id matching the field name.
     */
    @NonNull
    public final PzuButtonPrimary sendCode;

    @NonNull
    public final ImageView qrImage;

    /**
     * Filled from the view with id secondary_button. It has the same button type as sendCode, so
     * only the id tells the two apart.
     */
    @NonNull
    public final PzuButtonPrimary retryCode;

    /**
     * Filled from the view with id code_scroll_view.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Filled from the view with id code_start_barrier.
     */
    @NonNull
    public final Barrier startBarrier;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timerText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView avatar;

    /**
     * Sixteen views plus the root are passed in field order, which differs from the lookup order
     * in bind. Many parameters share the TextView, ImageView or button type, so a swapped argument
     * still compiles and binds the wrong view.
     */
    private ItemCodeGenerateBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout actionsLayout, @NonNull LinearLayout codeLayout,
            @NonNull TextView expiryText, @NonNull TextView footerText, @NonNull TextView hintText,
            @NonNull ImageView card, @NonNull ProgressBar progressBar,
            @NonNull PzuButtonPrimary sendCode, @NonNull ImageView qrImage,
            @NonNull PzuButtonPrimary retryCode, @NonNull NestedScrollView scrollView,
            @NonNull Barrier startBarrier, @NonNull TextView subtitleText,
            @NonNull TextView timerText, @NonNull TextView titleText, @NonNull ImageView avatar) {
        this.rootView = rootView;
        this.actionsLayout = actionsLayout;
        this.codeLayout = codeLayout;
        this.expiryText = expiryText;
        this.footerText = footerText;
        this.hintText = hintText;
        this.card = card;
        this.progressBar = progressBar;
        this.sendCode = sendCode;
        this.qrImage = qrImage;
        this.retryCode = retryCode;
        this.scrollView = scrollView;
        this.startBarrier = startBarrier;
        this.subtitleText = subtitleText;
        this.timerText = timerText;
        this.titleText = titleText;
        this.avatar = avatar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCodeGenerateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCodeGenerateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false leaves the parent to supply only layout parameters.
        // The explicit addView then attaches the root, and it throws NullPointerException if
        // attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.item_code_generate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCodeGenerateBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Lookups start with card and end with avatar. For example, if secondary_button were
        // missing, the ten earlier lookups succeed, the block breaks with id equal to
        // R.id.secondary_button, and the message names that id rather than the retryCode field.
        missingId: {
            id = R.id.card;
            ImageView card = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.code_start_barrier;
            Barrier startBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (startBarrier == null) {
                break missingId;
            }

            id = R.id.code_scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.expiry_text;
            TextView expiryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expiryText == null) {
                break missingId;
            }

            id = R.id.qr_image;
            ImageView qrImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            id = R.id.code_layout;
            LinearLayout codeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (codeLayout == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.code_hint_text;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.primary_button;
            PzuButtonPrimary sendCode = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
            if (sendCode == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            PzuButtonPrimary retryCode = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
            if (retryCode == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.timer_text;
            TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            id = R.id.actions_layout;
            LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            // Arguments follow constructor order, not lookup order. Casting the root to
            // ConstraintLayout throws ClassCastException for any other root type, and only after
            // all sixteen children were found.
            return new ItemCodeGenerateBinding((ConstraintLayout) rootView, actionsLayout, codeLayout,
                    expiryText, footerText, hintText, card, progressBar, sendCode, qrImage,
                    retryCode, scrollView, startBarrier, subtitleText, timerText, titleText, avatar);
        }
        // The id left from the failed lookup becomes a package:type/entry name through
        // getResourceName and is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
