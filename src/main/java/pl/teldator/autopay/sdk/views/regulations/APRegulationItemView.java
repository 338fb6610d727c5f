/*
 * Shows one regulation label as HTML text with working, colored links, plus an optional consent
 * checkbox and an optional toggle between a short and a full text. init inflates the layout and
 * hides both extras; setLabel stores the label and calls bindListener, which fills the text and
 * reveals whichever extras the label asks for. A click on the toggle runs updateLabel, which
 * chooses the short or the full text by comparing the toggle's current caption with the "show
 * more" string, so that caption also serves as the expanded or collapsed state. APRegulationsView
 * calls isValid and reset on each item.
 */
package pl.teldator.autopay.sdk.views.regulations;

import commonres.IdRes;
import commonres.LayoutRes;
import resources.RegulationResources;

import tracing.ClickTrace;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import app.utils.LinkColorizer;

import pl.teldator.autopay.sdk.model.regulations.items.APRegulationLabel;

public class APRegulationItemView extends RelativeLayout {

    /**
     * TRANSPARENT means no link color has been chosen; it is passed to LinkColorizer each time the
     * text is set.
     */
    public int regulationLinkColor = Color.TRANSPARENT;
    public AppCompatTextView textView;
    public AppCompatCheckBox checkBox;
    public AppCompatTextView moreLessTextView;
    public APRegulationLabel label;

    public APRegulationItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both extras start hidden, so a label with neither a checkbox nor a short form shows only its
     * text.
     */
    public final void init(Context context) {
        inflate(context, LayoutRes.regulation_item_view, this);
        textView = findViewById(IdRes.regulation_text);
        checkBox = findViewById(IdRes.regulation_checkbox);
        moreLessTextView = findViewById(IdRes.regulation_more_less);
        moreLessTextView.setOnClickListener(view -> onToggleClick(this, view));
        checkBox.setVisibility(GONE);
        moreLessTextView.setVisibility(GONE);
    }

    /**
     * Reads label, so it must be set first; setLabel assigns it before calling this.
     */
    public final void bindListener(APRegulationsView.OnRegulationChangeListener changeListener) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A label with both forms starts collapsed: short text and a "show more" caption.
        if (label.isShortAndLongInputLabel()) {
            textView.setText(LinkColorizer.colorizeLinks(getContext(), (Spannable) Html.fromHtml(label.getShortInputLabel()), regulationLinkColor));
            moreLessTextView.setVisibility(VISIBLE);
            moreLessTextView.setText(getContext().getString(RegulationResources.show_more));
        } else {
            textView.setText(LinkColorizer.colorizeLinks(getContext(), (Spannable) Html.fromHtml(label.getInputLabel()), regulationLinkColor));
            moreLessTextView.setVisibility(GONE);
        }

        if (label.shouldShowCheckbox()) {
            checkBox.setVisibility(VISIBLE);
            // Each change to the box notifies the listener, so the container can check
            // areAllChecked again.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> changeListener.onRegulationChanged());
        }
    }

    public boolean isValid() {
        // An optional checkbox never blocks validity; a required one must be checked.
        if (this.label.isCheckboxRequired()) {
            return checkBox.isChecked();
        }
        return true;
    }

    /**
     * Restores the collapsed state that bindListener set up: the box is unchecked, and a two-form
     * label returns to its short text and "show more" caption.
     */
    public void reset() {
        checkBox.setChecked(false);
        if (label.isShortAndLongInputLabel()) {
            textView.setText(LinkColorizer.colorizeLinks(getContext(), (Spannable) Html.fromHtml(label.getShortInputLabel()), regulationLinkColor));
            moreLessTextView.setText(getContext().getString(RegulationResources.show_more));
        }
    }

    public void setLabel(APRegulationLabel label, APRegulationsView.OnRegulationChangeListener changeListener) {
        this.label = label;
        bindListener(changeListener);
    }

    private void updateLabel(View view) {
        if (label == null) {
            return;
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Example: with the caption "show more", the full text is set and the caption becomes
        // "show less"; any other caption brings back the short text and "show more".
        if (getContext().getString(RegulationResources.show_more).equals(moreLessTextView.getText().toString())) {
            textView.setText(LinkColorizer.colorizeLinks(getContext(), (Spannable) Html.fromHtml(label.getInputLabel()), regulationLinkColor));
            moreLessTextView.setText(getContext().getString(RegulationResources.show_less));
        } else {
            textView.setText(LinkColorizer.colorizeLinks(getContext(), (Spannable) Html.fromHtml(label.getShortInputLabel()), regulationLinkColor));
            moreLessTextView.setText(getContext().getString(RegulationResources.show_more));
        }
    }

    public void setRegulationLinkColor(int color){
        regulationLinkColor = color;
        if (color != Color.TRANSPARENT) {
            // Only the toggle is recolored here; link text picks up the new color the next time
            // the text is set.
            moreLessTextView.setTextColor(color);
        }
    }

    public void setTextSize(float textSize) {
        textView.setTextSize(textSize);
    }

    public void setMoreLessTextSize(float textSize){
        moreLessTextView.setTextSize(textSize);
    }

    public void setTextColor(int color){
        textView.setTextColor(color);
    }

    /**
     * Static handler called from the toggle's lambda; onClickExit runs in finally, so enter and
     * exit stay paired even if updateLabel throws.
     */
    private static void onToggleClick(APRegulationItemView view, View view2) {
        ClickTrace.onClickEnter(view2);
        try {
            view.updateLabel(view2);
        } finally {
            ClickTrace.onClickExit();
        }
    }

}
