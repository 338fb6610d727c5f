/*
 * Binds the item_details_sport_map_hms layout, a ConstraintLayout holding one com.huawei.hms.maps
 * MapView. inflate creates the tree and delegates to bind, which looks up the map by id and throws
 * a NullPointerException naming that id when it is absent. Holding the map as a typed field lets
 * callers reach it without their own lookup.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hms.maps.MapView;

import pl.jalralin.moje.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailsSportMapHmsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The hms map type; ItemDetailsSportMapGmsBinding uses the same mapView id name with the
     * com.google.android.gms.maps type instead.
     */
    @NonNull
    public final MapView mapView;

    private ItemDetailsSportMapHmsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MapView mapView) {
        this.rootView = rootView;
        this.mapView = mapView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailsSportMapHmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailsSportMapHmsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout params; attaching happens below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_details_sport_map_hms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailsSportMapHmsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.mapView;
            // findChildViewById is generic, so its result is cast to the hms MapView at this
            // assignment; a view of another type under this id throws ClassCastException rather
            // than giving null.
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            return new ItemDetailsSportMapHmsBinding((ConstraintLayout) rootView, mapView);
        }
        // Only reached through the break, so id is R.id.mapView here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
