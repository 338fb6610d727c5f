/*
 * Binds one bank-transfer row: a ConstraintLayout root holding a FrameLayout container, a
 * PzuLoadingImageView, a TextView and a check-mark ImageView. inflate builds
 * R.layout.item_bank_transfer and optionally adds it to a parent. bind resolves the four children
 * by id and throws on the first one it cannot find. The overload taking a parent lets the row take
 * layout params from a container without being attached to it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.feature.paywall.R;
import pl.jalralin.moje.ui.standard.image.PzuLoadingImageView;

public final class ItemBankTransferBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * containerLayout is looked up by R.id.container, not by an id matching the field name. A
     * missing container is therefore reported under that resource name.
     */
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final PzuLoadingImageView bankImageView;
    @NonNull
    public final TextView bankNameErrorTextView;
    @NonNull
    public final ImageView checkMarkImageView;

    private ItemBankTransferBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout containerLayout, @NonNull PzuLoadingImageView bankImageView,
            @NonNull TextView bankNameErrorTextView, @NonNull ImageView checkMarkImageView) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.bankImageView = bankImageView;
        this.bankNameErrorTextView = bankNameErrorTextView;
        this.checkMarkImageView = checkMarkImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBankTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBankTransferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the row's own root, which bind casts to
        // ConstraintLayout. With attachToParent true, parent must be non-null because addView is
        // called on it.
        View view = inflater.inflate(R.layout.item_bank_transfer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemBankTransferBinding bind(@NonNull View rootView) {
        int id;
        // If container and bankImageView resolve but bankNameErrorTextView does not, the block is
        // left with id equal to R.id.bankNameErrorTextView. The exception names that resource, and
        // the checkMarkImageView lookup never runs.
        missingId: {
            id = R.id.container;
            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.bankImageView;
            PzuLoadingImageView bankImageView = ViewBindings.findChildViewById(rootView, id);
            if (bankImageView == null) {
                break missingId;
            }

            id = R.id.bankNameErrorTextView;
            TextView bankNameErrorTextView = ViewBindings.findChildViewById(rootView, id);
            if (bankNameErrorTextView == null) {
                break missingId;
            }

            id = R.id.checkMarkImageView;
            ImageView checkMarkImageView = ViewBindings.findChildViewById(rootView, id);
            if (checkMarkImageView == null) {
                break missingId;
            }

            // If the root is not a ConstraintLayout, this cast throws ClassCastException, even
            // though all four children were found.
            return new ItemBankTransferBinding((ConstraintLayout) rootView, containerLayout,
                    bankImageView, bankNameErrorTextView, checkMarkImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
