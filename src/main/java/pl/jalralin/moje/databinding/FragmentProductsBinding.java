package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.image.ImageCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@code fragment_products} layout.
 */
public final class FragmentProductsBinding implements ViewBinding {

    /**
     * The root element corresponding to this binding.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * {@link ImageCardView} widget bound to this binding.
     */
    @NonNull
    public final ImageCardView emptyView;

    /**
     * {@link RecyclerView} widget bound to this binding.
     */
    @NonNull
    public final RecyclerView productList;

    /**
     * {@link ProgressBar} widget bound to this binding.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only bind constructs this, after emptyView, productList and progressBar were all found, so the fields
     * are never null.
     */
    private FragmentProductsBinding(@NonNull final ConstraintLayout root, @NonNull final ImageCardView emptyView, @NonNull final RecyclerView productList, @NonNull final ProgressBar progressBar) {
        this.root = root;
        this.emptyView = emptyView;
        this.productList = productList;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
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
    public static FragmentProductsBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewRoot, boolean attachToRoot) {
        // viewRoot is passed for layout params only. The manual attach below keeps the layout root
        // as the bound view.
        final View view = layoutInflater.inflate(R.layout.fragment_products, viewRoot, false);
        // Precondition: attachToRoot true requires a non-null viewRoot.
        if (attachToRoot) {
            viewRoot.addView(view);
        }
        return FragmentProductsBinding.bind(view);
    }

    /**
     * Binds the views of the given layout root.
     *
     * @param view Root of the layout hierarchy.
     * @return The binding for the given layout.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static FragmentProductsBinding bind(@NonNull final View view) {
        int id;
        // The id is saved before each lookup so the exception names the first missing view in the
        // order emptyView, productList, progressBar.
        int imageCard_ = R.id.emptyView;
        final ImageCardView emptyView = (ImageCardView) ViewBindings.findChildViewById(view, R.id.emptyView);
        if(emptyView != null) {
            int list_ = R.id.productList;
            final RecyclerView productList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.productList);
            if(productList != null) {
                int progress_ = R.id.progressBar;
                final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                if(progressBar != null) {
                    // The layout root must be a ConstraintLayout, or the cast throws
                    // ClassCastException.
                    return new FragmentProductsBinding((ConstraintLayout)view, emptyView, productList, progressBar);
                }
                else {
                    id = progress_;
                }
            }
            else {
                id = list_;
            }
        }
        else {
            id = imageCard_;
        }
        // Reached only after a null lookup. The message carries the full resource name of that
        // view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the layout without a parent and binds its views.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentProductsBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // The root has no parent and no parent layout params until the caller attaches it.
        return inflate(layoutInflater, null, false);
    }
}
