/*
 * Fills a RecyclerView with one card per APGateway. The card at selectedIndex gets selectedColor
 * and the others get backgroundColor. Binding first shows a placeholder. The icon then comes
 * either from iconCache, keyed by icon URL and holding BitmapBase64 text, or from an ImageLoader
 * whose callback, bindIcon, caches the bitmap and draws it only if the holder still shows that
 * gateway. Tapping an icon redraws the old and new rows, stores the new position and runs
 * selectionListener. showPlaceholders swaps in three blank gateways and turns off icon loading.
 */
package ui.gateway;

import res.R;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

import app.utils.BitmapBase64;
import app.utils.DarkModeUtils;

import images.ImageLoader;

import tracing.ClickTrace;

/**
 * Adapter for recyclerview i.e. this will take care of the populating the list with data from bank or payment method.
 */
public final class GatewayAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Run after every selection change. It must be set before the first tap, because selectItem
     * calls it without a null check.
     */
    public GatewayAction selectionListener;
    public int radius;
    public int elevation;
    public int maxHeight;
    public int backgroundColor;
    public int selectedColor;
    /**
     * Shown while an icon loads and when a load yields null. When this is null, the gray logo
     * resource is used instead.
     */
    public Drawable placeholderDrawable;

    /**
     * When true, bindGateway skips icon loading entirely. It is set by showPlaceholders and never
     * cleared here.
     */
    public boolean placeholders = false;

    public List<APGateway> gateways = new ArrayList<>();
    /**
     * Maps icon URL to encoded bitmap text. bindIcon fills it, so a later bind of the same URL
     * draws without calling the loader.
     */
    public HashMap<String, String> iconCache = new HashMap<>();

    /**
     * Adapter position of the selected gateway, where -1 means none. Any value outside 0..size-1
     * is treated as no selection.
     */
    public int selectedIndex = -1;

    public GatewayAdapter(final Context context, int backgroundColor, int selectedColor, int radius, int elevation, int maxHeight, Drawable placeholderDrawable) {

        this.context = context;
        this.backgroundColor = backgroundColor;
        this.selectedColor = selectedColor;
        this.radius = radius;
        this.elevation = elevation;
        this.maxHeight = maxHeight;
        this.placeholderDrawable = placeholderDrawable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself.
        final View view = inflater.inflate(R.layout.ap_gateway_element, parent, false);
        return new GatewayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        final GatewayViewHolder vh = (GatewayViewHolder) holder;
        bindGateway(vh, position);
    }

    @Override
    public int getItemCount() {
        return gateways.size();
    }

    public final void bindGateway(GatewayViewHolder vh, int position) {

        final APGateway gateway = gateways.get(position);

        if (selectedIndex >= 0 && selectedIndex < gateways.size()) {
            // The selected row is matched with equals on gateway objects, not by position, so any
            // row whose gateway equals the selected one is coloured as selected too.
            final boolean isSelected = gateway.equals(gateways.get(selectedIndex));
            vh.card.setCardBackgroundColor(isSelected ? selectedColor : backgroundColor);
        } else {
            vh.card.setCardBackgroundColor(backgroundColor);
        }

        vh.card.setRadius(radius);
        vh.card.setCardElevation(elevation);
        // The inner card gets 95% of the outer radius, so a radius of 20 becomes 19.0.
        vh.innerCard.setRadius(radius * 0.95f);

        // The inner background follows day or night mode on every bind, independently of
        // backgroundColor and selectedColor.
        int backgroundColorResId = DarkModeUtils.isNightMode(context) ? R.color.ap_cell_background_night_mode : R.color.ap_cell_background_day_mode;
        vh.innerCard.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColorResId));
        // A maxHeight of 0 or less leaves the image view's own limit unchanged.
        if (maxHeight > 0) {
            vh.icon.setMaxHeight(maxHeight);
        }
        // Reset first, because a recycled holder may still show the previous gateway's icon.
        if (placeholderDrawable != null) {
            vh.icon.setImageDrawable(placeholderDrawable);
        } else {
            vh.icon.setImageResource(R.drawable.ap_logo_gray);
        }
        // Remembers which gateway this holder currently shows, so a late icon load can tell.
        vh.icon.setTag(gateway);

        /*
         * Load gateway icon as a bitmap, from the cache if present, otherwise through the image loader.
         */
        if (!placeholders) {
            // On a cache hit the icon is drawn at once. Otherwise a new ImageLoader fetches the
            // URL and calls bindIcon, possibly after this holder has been rebound.
            Bitmap iconBitmap = BitmapBase64.decodeBitmap(iconCache.get(gateway.getIconUrl()));
            if (iconBitmap != null) {
                vh.icon.setImageBitmap(iconBitmap);
            } else {

                final ImageLoader imageLoader = new ImageLoader();
                imageLoader.load((bitmap) -> bindIcon(vh, gateway, bitmap), gateway.getIconUrl());
            }
        }

        /*
         * Set a listener on a cell on a payment method.
         */
        vh.icon.setOnClickListener(v -> onIconClicked(vh, v));

    }

    /**
     * Loader callback. It compares the gateway by identity with the tag set in bindGateway,
     * because a mismatch means the holder was recycled for a different gateway.
     */
    private void bindIcon(GatewayViewHolder holder, APGateway gateway, Bitmap bitmap) {
        final AppCompatImageView imgLogo = holder.icon;
        String iconKey = gateway.getIconUrl();
        if (imgLogo.getTag() != gateway) {
            // The holder now shows another gateway; only keep the icon for later binds.
            if (bitmap != null) {
                iconCache.put(iconKey, BitmapBase64.encodeBitmap(bitmap));
            }
            return;
        }
        // A null bitmap is never cached, so a failed load is retried on the next bind.
        if (bitmap != null) {
            imgLogo.setImageBitmap(bitmap);
            iconCache.put(iconKey, BitmapBase64.encodeBitmap(bitmap));
        } else if (placeholderDrawable != null) {
            imgLogo.setImageDrawable(placeholderDrawable);
        } else {
            imgLogo.setImageResource(R.drawable.ap_logo_gray);
        }
    }


    /**
     * Edit-mode preview. It uses three new APGateway objects, a do-nothing listener so taps do not
     * fail, and a full refresh. Arrays.asList gives a fixed-size list.
     */
    public final void showPlaceholders() {
        placeholders = true;
        gateways = Arrays.asList(new APGateway(), new APGateway(), new APGateway());
        selectionListener = () -> {
        };
        notifyDataSetChanged();
    }

    // Reports the click to the tracker around the selection handling.
    private void onIconClicked(GatewayViewHolder holder, View v) {
        ClickTrace.onClickEnter(v);
        // finally pairs onClickExit with onClickEnter even if selectItem throws.
        try {
            selectItem(holder, v);
        } finally {
            ClickTrace.onClickExit();
        }
    }

    /**
     * The old row is refreshed before selectedIndex is overwritten. For example, tapping position
     * 4 while 1 is selected redraws 1 and 4, then stores 4. getAdapterPosition can return
     * RecyclerView.NO_POSITION (-1) during layout changes, which bindGateway then treats as no
     * selection.
     */
    private void selectItem(GatewayViewHolder holder, View v) {
        //refresh the previously and the newly selected items
        notifyItemChanged(selectedIndex);
        notifyItemChanged(holder.getAdapterPosition());
        //remember the selected position
        selectedIndex = holder.getAdapterPosition();
        // Runs after selectedIndex is updated, so the listener, onCellTapped in GatewayGridView,
        // reads the new selection.
        selectionListener.run();
    }

    /**
     * Caches the outer card, inner card and icon views of one ap_gateway_element so that binds do
     * not have to look them up again.
     */
    public final class GatewayViewHolder extends RecyclerView.ViewHolder {

        public final CardView card;
        public final CardView innerCard;
        public final AppCompatImageView icon;

        public GatewayViewHolder(View v) {
            super(v);
            card = v.findViewById(R.id.apGatewayElementCard);
            innerCard = v.findViewById(R.id.apGatewayElementCardInner);
            icon = v.findViewById(R.id.apGatewayElementIcon);
        }
    }

}
