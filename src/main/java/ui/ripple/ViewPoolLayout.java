/*
 * Zero-size view group that pools up to five RippleHostView children and lends each one to a
 * Resettable owner. obtainView returns the owner's current host, or else a free host, or else a
 * newly created one while the pool is below five, or else steals the host at nextIndex round robin
 * after resetting its previous owner. recycle resets an owner and returns its host to the free
 * list.
 */
package ui.ripple;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.material.ripple.RippleHostMap;
import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.R;

import kotlin.collections.CollectionsKt;

/**
 * Widok, ktory zarzadza Pool'em widokow.
 * <p>
 * Widoki sa przydzielane do obiektow {@link Resettable} i "podpinane" pod ten widok
 */
public final class ViewPoolLayout extends ViewGroup {

    private final int poolSize;

    /**
     * Every host ever created, in creation order; nextIndex indexes into it for creation and
     * stealing.
     */
    private final List activeViews;

    /**
     * Hosts with no owner. obtainView takes from the front before creating or stealing.
     */
    private final List freeViews;

    /**
     * Looked up in both directions: by owner to find its host and by host to find its owner.
     */
    private final RippleHostMap viewStates;

    private int nextIndex;

    public ViewPoolLayout(Context context) {
        super(context);
        this.poolSize = 5;
        this.activeViews = new ArrayList();
        this.freeViews = new ArrayList();
        this.viewStates = new RippleHostMap();

        // Turning clipping off lets child ripples draw outside this view's zero-size bounds.
        setClipChildren(false);

        RippleHostView viewRoundCornersRipple = new RippleHostView(context);
        addView(viewRoundCornersRipple);
        activeViews.add(viewRoundCornersRipple);
        freeViews.add(viewRoundCornersRipple);

        // Index 0 already holds the first host, so the next creation or steal starts at 1.
        this.nextIndex = 1;

        setTag(R.id.hide_in_inspector_tag, Boolean.TRUE);
    }

    public final void recycle(Resettable view) {
        // reset is called even when the owner holds no host, in which case nothing else changes.
        view.reset();
        RippleHostView viewRoundCornersRipple = viewStates.get(view);

        if (viewRoundCornersRipple != null) {
            viewRoundCornersRipple.disposeRipple();
            viewStates.remove(view);
            freeViews.add(viewRoundCornersRipple);
        }
    }

    public final RippleHostView obtainView(Resettable view) {
        RippleHostView viewRoundCornersRipple = viewStates.get(view);

        if (viewRoundCornersRipple != null) {
            return viewRoundCornersRipple;
        } else {
            RippleHostView recycledView = (RippleHostView) CollectionsKt.removeFirstOrNull(freeViews);

            if (recycledView != null) {

            } else {
                // New hosts are created while nextIndex points past the end. Since nextIndex never
                // exceeds poolSize - 1, at most five hosts exist. With one host and nextIndex 1,
                // hosts 1 to 4 are created, and then nextIndex wraps to 0.
                if (nextIndex > CollectionsKt.getLastIndex(activeViews)) {
                    recycledView = new RippleHostView(getContext());
                    addView(recycledView);
                    activeViews.add(recycledView);
                } else {
                    // The pool is full, so this host is taken from its current owner, which is
                    // reset and unmapped before the host's ripple is disposed.
                    recycledView = (RippleHostView) activeViews.get(nextIndex);
                    Resettable detachedView = viewStates.get(recycledView);

                    if (detachedView != null) {
                        detachedView.reset();
                        viewStates.remove(detachedView);
                        recycledView.disposeRipple();
                    }
                }

                // This advance runs only after creating or stealing; reusing a free host leaves
                // nextIndex unchanged.
                if (nextIndex < poolSize - 1) {
                    nextIndex++;
                } else {
                    nextIndex = 0;
                }
            }

            viewStates.set(view, recycledView);
            return recycledView;
        }
    }

    /**
     * Left empty, so layout requests from child ripple hosts do not propagate up the hierarchy.
     */
    @Override
    public void requestLayout() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
