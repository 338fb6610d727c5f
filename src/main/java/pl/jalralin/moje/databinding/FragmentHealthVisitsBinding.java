package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.standard.image.ImageCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.compose.ui.platform.ComposeView;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;

/**
 * View binding for the {@code fragment_health_visits} layout.
 */
public final class FragmentHealthVisitsBinding implements ViewBinding {

    /**
     * The root element corresponding to this binding.
     */
    @NonNull
    private final FrameLayout root;

    /**
     * {@link PzuErrorView} widget bound to this binding.
     */
    @NonNull
    public final PzuErrorView errorView;

    /**
     * {@link ImageCardView} widget bound to this binding.
     */
    @NonNull
    public final ImageCardView imageCard;

    /**
     * {@link PzuButtonPrimary} widget bound to this binding.
     */
    @NonNull
    public final PzuButtonPrimary button;

    /**
     * {@link RecyclerView} widget bound to this binding.
     */
    @NonNull
    public final RecyclerView visitsRecycleView;

    @NonNull
    public final ImageCardView noVisitsView;

    @NonNull
    public final PzuFullScreenProgressLoaderView progressView;

    /**
     * Only bind calls this, and only after every lookup returned a view, so all four views stay
     * non-null for the life of the binding.
     */
    private FragmentHealthVisitsBinding(@NonNull final FrameLayout root, @NonNull final PzuErrorView errorView, @NonNull final ImageCardView imageCard, @NonNull final PzuButtonPrimary button, @NonNull final RecyclerView visitsRecycleView, @NonNull ImageCardView noVisitsView, @NonNull PzuFullScreenProgressLoaderView progressView) {
        this.root = root;
        this.errorView = errorView;
        this.imageCard = imageCard;
        this.button = button;
        this.visitsRecycleView = visitsRecycleView;
        this.noVisitsView = noVisitsView;
        this.progressView = progressView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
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
    public static FragmentHealthVisitsBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewRoot, boolean attachToRoot) {
        // The parent is passed only so the root gets its layout params. Attaching is done by hand
        // below, so the inflated layout itself is returned and bound, not the parent.
        final View view = layoutInflater.inflate(R.layout.fragment_health_visits, viewRoot, false);
        // Precondition: when attachToRoot is true, viewRoot must be non-null.
        if (attachToRoot) {
            viewRoot.addView(view);
        }
        return FragmentHealthVisitsBinding.bind(view);
    }

    /**
     * Binds the views of the given layout root.
     *
     * @param view Root of the layout hierarchy.
     * @return The binding for the given layout.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static FragmentHealthVisitsBinding bind(@NonNull final View view) {
        int id;
        // Each id is kept before its lookup so the exception can name the first view, in check
        // order, that was not found.
        int errorView_ = R.id.errorView;
        final PzuErrorView errorView = (PzuErrorView) ViewBindings.findChildViewById(view, R.id.errorView);
        if(errorView != null) {
            int imageCard_ = R.id.imageCard;
            final ImageCardView imageCard = (ImageCardView) ViewBindings.findChildViewById(view, R.id.imageCard);
            if(imageCard != null) {
                int button_ = R.id.button;
                final PzuButtonPrimary button = (PzuButtonPrimary) ViewBindings.findChildViewById(view, R.id.button);
                if(button != null) {
                    int visitsList_ = R.id.visitsRecycleView;
                    final RecyclerView visitsRecycleView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.visitsRecycleView);
                    if(visitsRecycleView != null) {
                        // The layout root must be a FrameLayout, or this cast throws
                        // ClassCastException.
                        ImageCardView noVisitsView = ViewBindings.findChildViewById(view, R.id.noVisitsView);
                        if (noVisitsView == null) {
                          throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.noVisitsView)));
                        }
                        PzuFullScreenProgressLoaderView progressView = ViewBindings.findChildViewById(view, R.id.progressView);
                        if (progressView == null) {
                          throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.progressView)));
                        }
                        return new FragmentHealthVisitsBinding((FrameLayout)view, errorView, imageCard, button, visitsRecycleView, noVisitsView, progressView);
                    }
                    else {
                        id = visitsList_;
                    }
                }
                else {
                    id = button_;
                }
            }
            else {
                id = imageCard_;
            }
        }
        else {
            id = errorView_;
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the layout without a parent and binds its views.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentHealthVisitsBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // With no parent, the root gets no parent layout params, and the caller must attach it.
        return inflate(layoutInflater, null, false);
    }
}
