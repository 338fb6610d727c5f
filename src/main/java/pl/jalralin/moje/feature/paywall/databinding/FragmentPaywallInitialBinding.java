/*
 * Binds the initial paywall screen, a FrameLayout root with eleven required descendants: a content
 * container, error and progress views, title, subtitle and footer texts, a header image, a
 * NestedScrollView, two RecyclerViews and a PaywallBottomView. inflate builds
 * R.layout.fragment_paywall_initial and hands the root to bind. bind looks up each child by id, in
 * the order the fields are declared, and only then constructs the binding. If any lookup fails,
 * nothing is constructed and a NullPointerException names the absent id.
 */
package pl.jalralin.moje.feature.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.feature.paywall.R;
import pl.jalralin.moje.feature.paywall.view.PaywallBottomView;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;

public final class FragmentPaywallInitialBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * contentView is found by R.id.contentView among the root's children. It is therefore a
     * separate object from rootView, even though both are FrameLayouts.
     */
    @NonNull
    public final FrameLayout contentView;
    @NonNull
    public final PzuErrorView errorView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final TextView subtitleView;
    /**
     * itemsList and recyclerView are both RecyclerViews, distinguished only by their ids,
     * R.id.itemsList and R.id.recyclerView. Keep that in mind when wiring adapters or reordering
     * arguments.
     */
    @NonNull
    public final RecyclerView itemsList;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final PaywallBottomView paywallBottomView;
    @NonNull
    public final PzuFullScreenProgressLoaderView progressView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Several parameters share a type: three TextViews, two RecyclerViews and two FrameLayouts.
     * The compiler cannot catch arguments passed out of order, so the call in bind must follow
     * this parameter order exactly, or views end up in the wrong fields.
     */
    private FragmentPaywallInitialBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentView, @NonNull PzuErrorView errorView,
            @NonNull TextView titleView, @NonNull ImageView headerImage,
            @NonNull TextView subtitleView, @NonNull RecyclerView itemsList,
            @NonNull TextView footerView, @NonNull PaywallBottomView paywallBottomView,
            @NonNull PzuFullScreenProgressLoaderView progressView,
            @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.errorView = errorView;
        this.titleView = titleView;
        this.headerImage = headerImage;
        this.subtitleView = subtitleView;
        this.itemsList = itemsList;
        this.footerView = footerView;
        this.paywallBottomView = paywallBottomView;
        this.progressView = progressView;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaywallInitialBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaywallInitialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes LayoutInflater return the layout root, which
        // bind casts to FrameLayout. With true it would return parent instead. A true
        // attachToParent requires a non-null parent for addView.
        View view = inflater.inflate(R.layout.fragment_paywall_initial, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPaywallInitialBinding bind(@NonNull View rootView) {
        int id;
        // The eleven lookups run in sequence, and the first null breaks out with id still set to
        // that view's id. For example, if the first seven resolve and paywallBottomView is
        // missing, id is R.id.paywallBottomView and the last three lookups never run.
        missingId: {
            id = R.id.contentView;
            FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.errorView;
            PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.itemsList;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = R.id.footerView;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.paywallBottomView;
            PaywallBottomView paywallBottomView = ViewBindings.findChildViewById(rootView, id);
            if (paywallBottomView == null) {
                break missingId;
            }

            id = R.id.progressView;
            PzuFullScreenProgressLoaderView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root cast happens only after every child was found, so a wrongly typed root
            // surfaces as ClassCastException rather than as a missing-view error.
            return new FragmentPaywallInitialBinding((FrameLayout) rootView, contentView,
                    errorView, titleView, headerImage, subtitleView, itemsList, footerView,
                    paywallBottomView, progressView, scrollView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
