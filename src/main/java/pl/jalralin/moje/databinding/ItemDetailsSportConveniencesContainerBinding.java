/*
 * Wraps the item_details_sport_conveniences_container layout, whose root is itself a RecyclerView,
 * so no child lookup is done. inflate builds the tree and hands it to bind, which only checks the
 * root for null and casts it, leaving root and recyclerView holding the same object.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;

public final class ItemDetailsSportConveniencesContainerBinding implements ViewBinding {
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private ItemDetailsSportConveniencesContainerBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailsSportConveniencesContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailsSportConveniencesContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the root is added below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_details_sport_conveniences_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailsSportConveniencesContainerBinding bind(@NonNull View rootView) {
        // A null argument gives a NullPointerException with the message rootView before the cast
        // is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The whole layout is the list, so the cast root doubles as the recyclerView field; a root
        // of any other type throws ClassCastException.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new ItemDetailsSportConveniencesContainerBinding((RecyclerView) rootView,
                recyclerView);
    }
}
