/*
 * Wraps the item_health_declarations_empty layout, whose root is itself a TextView, so no child
 * lookup is done. inflate builds the tree and passes it to bind, which checks the root for null
 * and casts it, leaving root and textView holding the same object.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;

public final class ItemHealthDeclarationsEmptyBinding implements ViewBinding {
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private ItemHealthDeclarationsEmptyBinding(@NonNull TextView rootView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHealthDeclarationsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHealthDeclarationsEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; the root is added below
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_health_declarations_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHealthDeclarationsEmptyBinding bind(@NonNull View rootView) {
        // A null argument gives a NullPointerException with the message rootView before the cast
        // is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The whole layout is the text, so the cast root doubles as the textView field; a root of
        // any other type throws ClassCastException.
        TextView textView = (TextView) rootView;

        return new ItemHealthDeclarationsEmptyBinding((TextView) rootView, textView);
    }
}
