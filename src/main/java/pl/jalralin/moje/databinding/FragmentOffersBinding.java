package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.image.ImageCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code fragment_offers} layout.
 */
public final class FragmentOffersBinding implements ViewBinding {

    /**
     * The root element corresponding to this binding.
     */
    @NonNull
    private final FrameLayout root;

    /**
     * {@link ImageCardView} widget bound to this binding.
     */
    @NonNull
    public final ImageCardView offersEmptyView;

    /**
     * {@link PzuFullScreenProgressLoaderView} widget bound to this binding.
     */
    @NonNull
    public final PzuFullScreenProgressLoaderView offersProgressView;

    /**
     * {@link RecyclerView} widget bound to this binding.
     */
    @NonNull
    public final RecyclerView offersRecyclerView;

    /**
     * Created only by bind, once offersEmptyView, offersProgressView and offersRecyclerView were all found, so none of them is
     * ever null.
     */
    private FragmentOffersBinding(@NonNull final FrameLayout root, @NonNull final ImageCardView offersEmptyView, @NonNull final PzuFullScreenProgressLoaderView offersProgressView, @NonNull final RecyclerView offersRecyclerView) {
        this.root = root;
        this.offersEmptyView = offersEmptyView;
        this.offersProgressView = offersProgressView;
        this.offersRecyclerView = offersRecyclerView;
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
    public static FragmentOffersBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewRoot, boolean attachToRoot) {
        // viewRoot is given only for layout params. Adding by hand below keeps the returned view
        // the layout root, which is what bind expects.
        final View view = layoutInflater.inflate(R.layout.fragment_offers, viewRoot, false);
        // Precondition: a true attachToRoot needs a non-null viewRoot.
        if (attachToRoot) {
            viewRoot.addView(view);
        }
        return FragmentOffersBinding.bind(view);
    }

    /**
     * Binds the views of the given layout root.
     *
     * @param view Root of the layout hierarchy.
     * @return The binding for the given layout.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static FragmentOffersBinding bind(@NonNull final View view) {
        int id;
        // The id is stored first so that the message can name whichever view was missing. Lookups
        // run as offersEmptyView, offersProgressView, offersRecyclerView, and only the first missing one is reported.
        int imageCard_ = R.id.offersEmptyView;
        final ImageCardView offersEmptyView = (ImageCardView) ViewBindings.findChildViewById(view, R.id.offersEmptyView);
        if(offersEmptyView != null) {
            int loader_ = R.id.offersProgressView;
            final PzuFullScreenProgressLoaderView offersProgressView = (PzuFullScreenProgressLoaderView) ViewBindings.findChildViewById(view, R.id.offersProgressView);
            if(offersProgressView != null) {
                int list_ = R.id.offersRecyclerView;
                final RecyclerView offersRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.offersRecyclerView);
                if(offersRecyclerView != null) {
                    // The root must be a FrameLayout, or the cast throws ClassCastException.
                    return new FragmentOffersBinding((FrameLayout)view, offersEmptyView, offersProgressView, offersRecyclerView);
                }
                else {
                    id = list_;
                }
            }
            else {
                id = loader_;
            }
        }
        else {
            id = imageCard_;
        }
        // getResourceName throws Resources.NotFoundException if the id is unknown to the view's
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the layout without a parent and binds its views.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentOffersBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // The root is returned detached and without parent layout params.
        return inflate(layoutInflater, null, false);
    }
}
