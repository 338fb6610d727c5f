/*
 * Builds a vertical list of regulation item views from a list of regulations, one item per label,
 * and applies the same text and link styling to every item. setRegulations clears the old items,
 * builds new ones, applies the stored style values and shows the view only when the list is not
 * empty. areAllChecked and resetItems then pass the call on to each item. The size and text color
 * setters only store a value, so it takes effect on the next setRegulations call.
 */
package pl.teldator.autopay.sdk.views.regulations;

import commonres.LayoutRes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.BaseAutopayView;

import java.util.ArrayList;
import java.util.List;

import pl.teldator.autopay.sdk.model.regulations.items.APRegulation;
import pl.teldator.autopay.sdk.model.regulations.items.APRegulationLabel;

public final class APRegulationsView extends BaseAutopayView {
    /**
     * A value of zero means "not set": sizes of 4 or less and a color of 0 are skipped when items
     * are styled.
     */
    public float textSize = 0f;
    public float moreLessTextSize = 0f;
    public int textColor = 0;
    public int regulationLinkColor = 0;

    public List<APRegulation> regulations;
    /**
     * Kept in step with the child views added in setRegulations; reset clears both together.
     */
    public ArrayList<APRegulationItemView> itemViews;

    public APRegulationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        regulations = new ArrayList<>();
        itemViews = new ArrayList<>();
    }

    @Override
    public final void initViews() {

    }

    /**
     * True for an empty list; false as soon as one item has a required checkbox that is unchecked.
     */
    public boolean areAllChecked() {
        for (APRegulationItemView itemView : itemViews) {
            if (!itemView.isValid()) {
                return false;
            }
        }
        return true;
    }

    public void reset() {
        setVisibility(GONE);
        this.regulations = new ArrayList<>();
        // This also removes the children that setLayout inflated.
        this.removeAllViews();
        itemViews.clear();
    }

    public void resetItems() {
        for (APRegulationItemView itemView : itemViews) {
            itemView.reset();
        }
    }

    public void setRegulations(List<APRegulation> regulations, OnRegulationChangeListener listener) {
        // Calling reset first stops repeated calls from piling up items.
        reset();
        setOrientation(LinearLayout.VERTICAL);
        this.regulations = regulations;

        // Example: two regulations with 2 and 1 labels give three items in that order; the link
        // color is set before setLabel because bindListener reads it when it colors the text.
        for (APRegulation regulation: regulations) {
            for(APRegulationLabel label: regulation.getLabelList()) {
                APRegulationItemView itemView = new APRegulationItemView(this.getContext());
                itemView.setRegulationLinkColor(this.regulationLinkColor);
                itemView.setLabel(label, listener);
                itemView.setVisibility(VISIBLE);
                this.addView(itemView);
                itemViews.add(itemView);
            }
        }

        // Example: a textSize of 0 keeps each item's layout default, while 14 is applied to every
        // item.
        if (textSize > 4f) {
            for (APRegulationItemView itemView: itemViews) {
                itemView.setTextSize(this.textSize);
            }
        }

        if (textColor != 0) {
            for (APRegulationItemView itemView: itemViews) {
                itemView.setTextColor(this.textColor);
            }
        }

        if (moreLessTextSize > 4f) {
            for (APRegulationItemView itemView: itemViews) {
                itemView.setMoreLessTextSize(this.moreLessTextSize);
            }
        }

        // Visibility depends on the number of regulations, not labels, so a regulation with no
        // labels still shows the view.
        setVisibility(regulations);
    }

    private void setVisibility(List<APRegulation> regulations) {
        if (regulations == null || regulations.isEmpty()) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    public List<APRegulation> getRegulations() {
        return this.regulations;
    }

    @Override
    public void setLayout(Context context) {
        View.inflate(context, LayoutRes.regulations_view, this);
    }

    @Override
    public final void applyAttributes(Context context, AttributeSet attrs) {

    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setMoreLessTextSize(float moreLessTextSize) {
        this.moreLessTextSize = moreLessTextSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Unlike the other setters, this also updates items that already exist.
     */
    public void setRegulationLinkColor(int regulationLinkColor){
        this.regulationLinkColor = regulationLinkColor;
        for(APRegulationItemView itemView: itemViews) {
            itemView.setRegulationLinkColor(regulationLinkColor);
        }
    }

    /**
     * Fired whenever any item's checkbox changes.
     */
    public interface OnRegulationChangeListener {
        public void onRegulationChanged();
    }

}
