package ui.gateway;

import res.R;

import app.ui.PaymentView;

import app.logging.AutopayLogger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pl.teldator.autopay.sdk.model.gateway.items.APGateway;

/**
 * Base view for diplaying gateways (banks/payment methods) in a grid.
 */
public abstract class GatewayGridView extends PaymentView {

    /**
     * Assigned in initViews; setSpanCount and configureGrid need it to be set first.
     */
    public RecyclerView recyclerView;
    /**
     * When null, tapping a cell does not scroll.
     */
    public NestedScrollView scrollView;
    /**
     * Replaced on every configureGrid call. The setCell methods change only the current instance,
     * so they must run after initViews.
     */
    public GatewayAdapter adapter;
    public GatewaySelectionListener selectionListener = null;

    public GatewayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks up from this view and returns the nearest NestedScrollView ancestor. Stops at the
     * root, whose parent is null, and then returns null.
     */
    private NestedScrollView getParentScrollView() {
        ViewParent parent = this;
        while (parent.getParent() != null) {
            parent = parent.getParent();
            if (parent instanceof NestedScrollView) {
                return (NestedScrollView) parent;
            }
        }
        return null;
    }

    /**
     * Order matters: the recycler view is looked up before configureGrid uses it. The grid starts
     * with defaults (3 columns; zero radius, elevation and max height; no placeholder), so an
     * adapter exists before any attribute is applied.
     */
    @Override
    public final void initViews() {
        bindViews();

        //specify the recyclerview
        recyclerView = findViewById(R.id.apGatewaysGateways);

        configureGrid(3, getDefaultGrayColor(), getDefaultTextColor(), 0, 0, 0, null);

        //Title set
        TextView tvTitle = findViewById(R.id.apGatewayTitle);
        setTextViewDarkModeIfEnable(tvTitle);
    }


    /**
     * Each attribute group is read in its own try block, so a bad value is logged and the
     * remaining groups are still applied. When an attribute is absent, its default matches the
     * value used in initViews.
     */
    @Override
    public final void applyAttributes(Context context, AttributeSet attrs) {
        // Without XML attributes, the defaults from initViews stay in place.
        if (attrs == null) {
            return;
        }

        //get the attrs
        TypedArray att = context.obtainStyledAttributes(attrs, R.styleable.APGatewayGridView);

        try {
            String headerText = att.getString(R.styleable.APGatewayGridView_headerText);
            setContentHeaderText(headerText);
        } catch (Exception e) {
            AutopayLogger.logMessageWithError("APGatewayGridView", "Problem while analyzing header text attr: ", e);
        }
        try {
            int width = att.getDimensionPixelSize(R.styleable.APGatewayGridView_buttonWidth, 0);
            setButtonWidth(width);
        } catch (Exception e) {
            AutopayLogger.logMessageWithError("APGatewayGridView", "Problem while analyzing buttonWidth attr: ", e);
        }
        try {
            int spanCount = att.getInteger(R.styleable.APGatewayGridView_spanCount, 3);
            int backgroundColor = att.getColor(R.styleable.APGatewayGridView_cellsBackgroundColor, getDefaultGrayColor());
            int selectedBackgroundColor = att.getColor(R.styleable.APGatewayGridView_cellsBackgroundSelectedColor, getDefaultTextColor());
            int radius = att.getDimensionPixelSize(R.styleable.APGatewayGridView_cellsRadius, 0);
            int elevation = att.getDimensionPixelSize(R.styleable.APGatewayGridView_cellsElevation, 0);
            int maxHeight = att.getDimensionPixelSize(R.styleable.APGatewayGridView_cellsMaxHeight, 0);
            Drawable placeholderDrawable = att.getDrawable(R.styleable.APGatewayGridView_cellsPlaceholder);
            // This second configureGrid call replaces the adapter created in initViews.
            configureGrid(spanCount, backgroundColor, selectedBackgroundColor, radius, elevation, maxHeight, placeholderDrawable);
        } catch (Exception e) {
            AutopayLogger.logMessageWithError("APGatewayGridView", "Problem while analyzing styles attrs: ", e);
        }
        try {
            float regulationTextSize = att.getDimension(R.styleable.APGatewayGridView_regulationsTextSize, 0);
            setRegulationTextSize(regulationTextSize);
            int regulationTextColor = att.getColor(R.styleable.APGatewayGridView_regulationsTextColor, 0);
            setRegulationTextColor(regulationTextColor);
            float moreLessTextSize = att.getDimension(R.styleable.APGatewayGridView_regulationsMoreLessTextSize, 0);
            setRegulationMoreLessTextSize(moreLessTextSize);
            int moreLessLinksColor = att.getColor(R.styleable.APGatewayGridView_regulationsLinksColor, 0);
            setRegulationLinksColor(moreLessLinksColor);
            applyRegulationStyle();
        } catch (Exception e) {
            AutopayLogger.logMessageWithError("APGatewayGridView", "Problem while analyzing regulations style attr: ", e);
        }
        // Always reached once the attributes are obtained, because every read is inside a try
        // block.
        att.recycle();
    }

    @Override
    public final void setRegulations(final List regulationGroups) {
        super.setRegulations(regulationGroups);
        //Set payment button state corresponding to regulation approval state.
        setPayButtonEnable(canEnablePayButton());
    }

    /**
     * Returns currently selected payment method.
     */
    public APGateway getSelectedGateway() {
        // Returns null when nothing is selected (index -1) or when the index no longer fits the
        // list, e.g. after the gateway list shrinks.
        final int gatewayIndex = adapter.selectedIndex;
        if (gatewayIndex >= 0 && gatewayIndex < adapter.gateways.size()) {
            return adapter.gateways.get(adapter.selectedIndex);
        }
        return null;
    }

    /**
     * Width of "pay" button in pixels. Used to set fixed width of "pay".
     *
     * @param width width in pixels.
     */
    public void setButtonWidth(int width) {
        setPayButtonWidth(width);
    }


    /**
     * Cell (gateway element) cardview elevation
     *
     * @param elevation in pixels.
     */
    public void setCellElevation(int elevation) {
        // Needs the adapter from configureGrid. Rebinding all cells applies the change to the
        // visible items.
        adapter.elevation = elevation;
        adapter.notifyDataSetChanged();
    }

    /**
     * Maximum height of the gateway logo in a cell.
     *
     * @param maxHeight maxHeight in pixels.
     */
    public void setCellMaxHeight(int maxHeight) {
        adapter.maxHeight = maxHeight;
        adapter.notifyDataSetChanged();
    }

    /**
     * Gateway logo placeholder drawable. Placeholder set on cell on loading gateway logo.
     *
     * @param placeholder placeholder drawable.
     */
    public void setCellPlaceholder(Drawable placeholder) {
        adapter.placeholderDrawable = placeholder;
        adapter.notifyDataSetChanged();
    }

    /**
     * Cell (gateway element) cardview corners radius.
     *
     * @param radius radius radius in pixels.
     */
    public void setCellRadius(int radius) {
        adapter.radius = radius;
        adapter.notifyDataSetChanged();
    }

    /**
     * Cell (gateway element) cardview default background color.
     *
     * @param strokeColor color int.
     */
    public void setCellStrokeColor(int strokeColor) {
        adapter.backgroundColor = strokeColor;
        adapter.notifyDataSetChanged();
    }

    /**
     * Cell (gateway element) cardview background color on cell selected.
     *
     * @param strokeSelectedColor color int.
     */
    public void setCellStrokeSelectedColor(int strokeSelectedColor) {
        adapter.selectedColor = strokeSelectedColor;
        adapter.notifyDataSetChanged();
    }

    /**
     * Gateway selection callback listener. Use to handle gateway change.
     *
     * @param selectionListener callback listener.
     */
    public void setGatewaySelectionCallback(GatewaySelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void setLayout(Context context) {
        inflate(context, R.layout.ap_gateway_view, this);
    }

    /**
     * Number of gateways elements displayed in grid one row. Defaults to 3.
     *
     * @param spanCount span count.
     */
    public void setSpanCount(int spanCount) {
        // Replaces only the layout manager; the adapter and its gateways and selection are kept.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }


    /**
     * Builds a fresh adapter, so the gateways, the selection and any setCell values on the
     * previous adapter are lost.
     */
    public final void configureGrid(int spanCount, int backgroundColor, int selectedColor, int radius, int elevation, int maxHeight, Drawable placeholderDrawable) {
        //Initialization of the adapter
        adapter = new GatewayAdapter(getContext(), backgroundColor, selectedColor, radius, elevation, maxHeight, placeholderDrawable);
        // Taps in the adapter call back here after the selection index has been updated.
        adapter.selectionListener = this::onCellTapped;
        adapter.notifyDataSetChanged();

        //span count will set the how much icons is shown on single row
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));

        // Tells RecyclerView that its own size does not depend on the adapter contents, so item
        // changes skip a full relayout of the view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(getContext().getResources().getInteger(R.integer.cache_size));

        //set the adapter to the recyclerview
        recyclerView.setAdapter(adapter);

        // The layout preview has no data, so three placeholder cells are shown instead.
        if (isInEditMode()) {
            adapter.showPlaceholders();
        }
    }

    /**
     * Runs after the adapter has stored the new index. The listener may receive null when the
     * index is out of range.
     */
    public final void onCellTapped() {

        APGateway gateway = getSelectedGateway();
        applyPayButtonText(this, gateway, null);
        if (selectionListener != null) {
            selectionListener.onGatewaySelected(gateway);
        }
        setPayButtonEnable(regulationsFailed.get() && canEnablePayButton());
        if (scrollView != null) {
            // Deferred by 500 ms, and done only when a scroll view has been set.
            scrollView.postDelayed(this::scrollToSelectedCell, 500);
        }
    }

    private void scrollToSelectedCell() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
