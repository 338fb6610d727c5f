/*
 * Binds the item_details_sport_map_gms layout, a ConstraintLayout holding one
 * com.google.android.gms.maps MapView. inflate creates the tree and delegates to bind, which looks
 * up the map by id and throws a NullPointerException naming that id when it is absent. Holding the
 * map as a typed field lets callers reach it without their own lookup.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailsSportMapGmsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The gms map type; ItemDetailsSportMapHmsBinding uses the same mapView id name with the
     * com.huawei.hms.maps type instead.
     */
    @NonNull
    public final MapView mapView;

    private ItemDetailsSportMapGmsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailsSportMapGmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailsSportMapGmsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; attaching happens below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_details_sport_map_gms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailsSportMapGmsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.mapView;
            // findChildViewById is generic, so its result is cast to the gms MapView at this
            // assignment; a view of another type under this id throws ClassCastException rather
            // than giving null.
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            return new ItemDetailsSportMapGmsBinding((ConstraintLayout) rootView, mapView);
        }
        // Only reached through the break, so id is R.id.mapView here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
