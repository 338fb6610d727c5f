/*
 * Abstract payment view that gates a pay button on four regulation sections: top, under paywall,
 * above button and bottom. bindViews looks up those sections and the other child views by id.
 * loadRegulations calls fetchRegulations, which shows the progress bar, hides the sections and
 * starts a RegulationsFetchTask. That task's callback splits the returned regulations among the
 * sections by position, picks the button text with applyPayButtonText and recomputes whether the
 * button is enabled. Each section reports changes through regulationsListener, and style values
 * kept by the setters reach the sections only through applyRegulationStyle.
 */
package app.ui;

import callbacks.RegulationsCallback;
import compat.ColorUtils;
import helpers.DrawableSpan;
import helpers.RegulationFilter;
import app.logging.AutopayLogger;
import resources.DrawableResources;
import resources.IdRes;
import resources.RegulationResources;
import tasks.RegulationsFetchTask;
import text.StringBuilderFactory;
import app.utils.DarkModeUtils;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Range;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.APError;
import pl.teldator.autopay.sdk.model.enums.APRegulationPositionEnum;
import pl.teldator.autopay.sdk.model.enums.APServiceModel;
import pl.teldator.autopay.sdk.model.exceptions.APConfigurationException;
import pl.teldator.autopay.sdk.model.gateway.items.APGateway;
import pl.teldator.autopay.sdk.model.regulations.items.APRegulation;
import pl.teldator.autopay.sdk.model.transaction.enums.APRecurringAcceptanceStateEnum;
import pl.teldator.autopay.sdk.views.base.APOperatorsAndCertsView;
import pl.teldator.autopay.sdk.views.regulations.APRegulationsView;

public abstract class PaymentView extends BaseAutopayView {
    /**
     * Filled by bindViews from the layout. fetchRegulations, clearRegulations and showRegulations
     * dereference all four sections without null checks, so bindViews must run first.
     */
    public APRegulationsView topRegulations;
    public APRegulationsView underPaywallRegulations;
    public APRegulationsView aboveButtonRegulations;
    public AppCompatButton payButton;
    public APOperatorsAndCertsView operatorsView;
    public APRegulationsView bottomRegulations;
    public ProgressBar progressBar;
    public LinearLayout headerLayout;
    public AppCompatTextView contentHeaderText;
    public View dividerView;

    /* Changeable params */
    public float regulationTextSize = 0.f;
    public float regulationMoreLessTextSize = 0.f;
    public int regulationTextColor = 0;
    public int regulationLinksColor = 0;

    /**
     * Set by disableRegulations; while true, fetchRegulations returns at once and
     * canEnablePayButton returns true.
     */
    public boolean disabled = false;
    /**
     * Cleared when a fetch starts, and set by disableRegulations, by a configuration failure in
     * loadRegulations and by both fetch callbacks.
     */
    public final AtomicBoolean regulationsFailed = new AtomicBoolean(false);
    public final AtomicBoolean categoryVisible = new AtomicBoolean(true);

    /**
     * Handed to every section by setRegulations, so each change in a section re-evaluates the pay
     * button.
     */
    public final APRegulationsView.OnRegulationChangeListener regulationsListener =
        this::onRegulationChanged;

    /**
     * BaseAutopayView's constructor calls setLayout, initViews and applyAttributes before this
     * class's field initializers run. During those hooks regulationsFailed, categoryVisible and
     * regulationsListener are still null. Any value the hooks write to an initialized field, such
     * as the style values or disabled, is replaced by its initializer once super returns.
     */
    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onRegulationChanged() {
        updatePayButtonState();
    }

    /**
     * RegulationFilter gives each section only the regulations whose position matches it, so one
     * list holding every position serves all four.
     */
    public void setRegulations(List regulations) {
        this.topRegulations.setRegulations(
            RegulationFilter.filterByPosition(regulations, APRegulationPositionEnum.TOP),
            this.regulationsListener);
        this.underPaywallRegulations.setRegulations(
            RegulationFilter.filterByPosition(regulations, APRegulationPositionEnum.UNDER_PAYWALL),
            this.regulationsListener);
        this.aboveButtonRegulations.setRegulations(
            RegulationFilter.filterByPosition(regulations, APRegulationPositionEnum.ABOVE_BUTTON),
            this.regulationsListener);
        this.bottomRegulations.setRegulations(
                RegulationFilter.filterByPosition(regulations, APRegulationPositionEnum.BOTTOM),
            this.regulationsListener);
    }

    /**
     * If fetchRegulations throws before the task starts, this path hides the progress bar, marks
     * failure, resets the sections and logs. Unlike onError, it leaves the pay button state as it
     * was.
     */
    public final void loadRegulations(APGateway gateway) {
        this.checkAttached(true);

        try {
            this.fetchRegulations(gateway);
        } catch (APConfigurationException ex) {
            this.progressBar.setVisibility(View.GONE);
            this.regulationsFailed.set(true);
            this.clearRegulations();
            AutopayLogger.logMessage(
                this.getClass().getSimpleName(),
                StringBuilderFactory.create("Error while fetching regulations: ")
                    .append(ex.getMessage())
                    .toString());
        }
    }

    // Reaches for the grandparent view; any failure is ignored.
    public final void checkAttached(boolean showWarning) {
        try {
            getParent().getParent();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the raw layout width, which may be MATCH_PARENT or WRAP_CONTENT rather than pixels.
     * The cast assumes the button's parent is a LinearLayout.
     */
    public int getPayButtonWidth() {
        if (this.payButton == null) {
            return 0;
        }

        return ((LayoutParams) this.payButton.getLayoutParams()).width;
    }

    public Map<String, String> getRegulationsParams() {
        // Collects what each section's getRegulations returns, in the order top, under paywall,
        // above button, bottom.
        ArrayList<APRegulation> checkedRegulations = new ArrayList();
        checkedRegulations.addAll(this.topRegulations.getRegulations());
        checkedRegulations.addAll(this.underPaywallRegulations.getRegulations());
        checkedRegulations.addAll(this.aboveButtonRegulations.getRegulations());
        checkedRegulations.addAll(this.bottomRegulations.getRegulations());

        Map<String, String> params = new HashMap();
        if (!checkedRegulations.isEmpty()) {
            // Keys depend only on the prefix, so a later regulation with the same prefix
            // overwrites an earlier one and the map holds at most six entries. Example: a
            // recurring regulation with id 42 yields RecurringAcceptanceID 42,
            // RecurringAcceptanceState as ACCEPTED's toString, and RecurringAcceptanceTime as the
            // current local time in yyyy-MM-dd HH:mm:ss form.
            for (APRegulation regulation : checkedRegulations) {
                if (regulation.typeNeedsToBeInParams()) {
                    String namePrefix = regulation.isRecurring() ? "Recurring" : "DefaultRegulation";
                    String idKey = String.format("%s%s", namePrefix, "AcceptanceID");
                    String idVal = String.format("%d", regulation.getRegulationId());
                    params.put(idKey, idVal);

                    String statusKey = String.format("%s%s", namePrefix, "AcceptanceState");
                    String statusVal = APRecurringAcceptanceStateEnum.ACCEPTED.toString();
                    params.put(statusKey, statusVal);

                    String timeKey = String.format("%s%s", namePrefix, "AcceptanceTime");
                    String timeVal =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    params.put(timeKey, timeVal);
                }
            }
        }

        return params;
    }

    /**
     * A disabled view allows the button without further checks. Otherwise the top, under-paywall
     * and above-button sections must each report all checked, and the bottom section must be
     * absent or all checked.
     */
    public final boolean canEnablePayButton() {
        if (this.disabled) {
            return true;
        } else if (!this.topRegulations.areAllChecked()) {
            return false;
        } else if (!this.underPaywallRegulations.areAllChecked()) {
            return false;
        } else if (!this.aboveButtonRegulations.areAllChecked()) {
            return false;
        }

        return this.bottomRegulations == null || this.bottomRegulations.areAllChecked();
    }

    /**
     * Pushes the four stored style values to each section present. The setRegulation setters only
     * store values, so call this after them for a change to show.
     */
    public final void applyRegulationStyle() {
        if (this.topRegulations != null) {
            this.topRegulations.setTextColor(this.regulationTextColor);
            this.topRegulations.setTextSize(this.regulationTextSize);
            this.topRegulations.setMoreLessTextSize(this.regulationMoreLessTextSize);
            this.topRegulations.setRegulationLinkColor(this.regulationLinksColor);
        }

        if (this.underPaywallRegulations != null) {
            this.underPaywallRegulations.setTextColor(this.regulationTextColor);
            this.underPaywallRegulations.setTextSize(this.regulationTextSize);
            this.underPaywallRegulations.setMoreLessTextSize(this.regulationMoreLessTextSize);
            this.underPaywallRegulations.setRegulationLinkColor(this.regulationLinksColor);
        }

        if (this.aboveButtonRegulations != null) {
            this.aboveButtonRegulations.setTextColor(this.regulationTextColor);
            this.aboveButtonRegulations.setTextSize(this.regulationTextSize);
            this.aboveButtonRegulations.setMoreLessTextSize(this.regulationMoreLessTextSize);
            this.aboveButtonRegulations.setRegulationLinkColor(this.regulationLinksColor);
        }

        if (this.bottomRegulations != null) {
            this.bottomRegulations.setTextColor(this.regulationTextColor);
            this.bottomRegulations.setTextSize(this.regulationTextSize);
            this.bottomRegulations.setMoreLessTextSize(this.regulationMoreLessTextSize);
            this.bottomRegulations.setRegulationLinkColor(this.regulationLinksColor);
        }
    }

    /**
     * Does nothing when disabled. Otherwise it hides the sections and shows the progress bar while
     * the task runs; either callback hides the bar again.
     */
    public final void fetchRegulations(APGateway gateway) throws APConfigurationException {
        if (this.disabled) return;

        this.regulationsFailed.set(false);

        this.progressBar.setVisibility(View.VISIBLE);
        this.topRegulations.setVisibility(View.GONE);
        this.underPaywallRegulations.setVisibility(View.GONE);
        this.aboveButtonRegulations.setVisibility(View.GONE);
        this.bottomRegulations.setVisibility(View.GONE);

        // Local copies let the anonymous callback reach this view and its config. gateway is
        // captured the same way, so it must stay effectively final.
        APConfig config = this.config;
        final PaymentView instance = this;

        RegulationsCallback callback = new RegulationsCallback() {
            @Override
            public void onSuccess(List regulations, APServiceModel serviceModel) {
                progressBar.setVisibility(View.GONE);
                regulationsFailed.set(true);

                instance.setRegulations(regulations);
                PaymentView.applyPayButtonText(instance, gateway, serviceModel);
                instance.updatePayButtonState();
            }

            @Override
            public void onError(APError error) {
                progressBar.setVisibility(View.GONE);
                regulationsFailed.set(true);
                // After the reset, each section is handed an empty list along with the listener,
                // and the button state is then recomputed from those empty sections.
                clearRegulations();
                setRegulations(Collections.EMPTY_LIST);
                updatePayButtonState();
                AutopayLogger.logMessage(
                    instance.getClass().getSimpleName(),
                    StringBuilderFactory.create("Error while fetching regulations: ")
                        .append(error.getMessage())
                        .toString());
            }
        };
        String language = this.getLanguage();
        new RegulationsFetchTask(config, callback, gateway, language).execute();
    }

    public void updatePayButtonState() {
        this.setPayButtonEnable(this.canEnablePayButton());
    }

    /**
     * Calls reset on every section, so bindViews must have run.
     */
    public void clearRegulations() {
        this.topRegulations.reset();
        this.underPaywallRegulations.reset();
        this.aboveButtonRegulations.reset();
        this.bottomRegulations.reset();
    }

    // Reaches for the grandparent view; any failure is ignored.
    public final boolean isAttached() {
        try {
            getParent().getParent();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Must run after the layout is inflated into this view, or findViewById returns null for each
     * id. showOperatorsView is queued with post, so the operators view turns visible on a later
     * pass of the UI thread's message queue rather than during this call.
     */
    public final void bindViews() {
        this.headerLayout = findViewById(IdRes.headerLayout);
        this.contentHeaderText = findViewById(IdRes.contentHeader);
        this.dividerView = findViewById(IdRes.divider);
        this.operatorsView = findViewById(IdRes.operatorsAndCerts);
        this.payButton = findViewById(IdRes.payButton);
        this.topRegulations = findViewById(IdRes.regulationsTop);
        this.underPaywallRegulations = findViewById(IdRes.regulationsUnderPaywall);
        this.aboveButtonRegulations = findViewById(IdRes.regulationsAboveButton);
        this.bottomRegulations = findViewById(IdRes.regulationsBottom);
        this.progressBar = findViewById(IdRes.progressBar);
        try {
            post(this::showOperatorsView);
        } catch (Exception e) {
        }
    }

    /** Shows every section's regulations afresh; views that display them otherwise override it. */
    public void displayRegulations() {
        showRegulations();
    }

    public final void showRegulations() {
        this.topRegulations.resetItems();
        this.underPaywallRegulations.resetItems();
        this.aboveButtonRegulations.resetItems();
        this.bottomRegulations.resetItems();
    }

    /**
     * Besides clearing the sections, sets disabled so that later fetches return at once and
     * canEnablePayButton reports true. It does not call updatePayButtonState itself.
     */
    public void disableRegulations() {
        this.disabled = true;
        this.regulationsFailed.set(true);
        this.clearRegulations();
    }

    /**
     * Returns quietly when the layout has no operators view, since bindViews posts this call
     * either way.
     */
    public final void showOperatorsView() {
        if (this.operatorsView == null) {
            return;
        }

        this.checkAttached(true);

        this.operatorsView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE takes the whole view out of layout; the flag keeps the last value requested.
     */
    public void setCategoryVisibility(boolean visible) {
        this.categoryVisible.set(visible);
        this.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty text, or a missing header view, leaves the current header unchanged.
     */
    public void setContentHeaderText(String headerText) {
        if (this.contentHeaderText == null || headerText == null || headerText.isEmpty()) {
            return;
        }

        this.contentHeaderText.setText(headerText);
    }

    public void setDividerColor(int color) {
        // A color of 0, fully transparent in ARGB, is treated as no value and ignored.
        if (this.dividerView == null || color == 0) {
            return;
        }

        this.dividerView.setBackgroundColor(color);
    }

    /**
     * SRC_IN keeps the image's alpha and replaces its colors with white in night mode, or black
     * otherwise.
     */
    public void setImageViewDarkModeIfEnable(AppCompatImageView imageView) {
        int colorRes =
            DarkModeUtils.isNightMode(this.getContext())
                ? android.R.color.white
                : android.R.color.black;
        ColorFilter colorFilter =
            new PorterDuffColorFilter(
                ColorUtils.getColor(this.getContext(), colorRes), PorterDuff.Mode.SRC_IN);
        imageView.setColorFilter(colorFilter);
    }

    public void setPayButtonBackgroundColor(int color) {
        if (this.payButton == null) {
            return;
        }

        this.payButton.setBackgroundTintList(ColorUtils.getColorStateList(this.getContext(), color));
    }

    public void setPayButtonEnable(boolean enabled) {
        if (this.payButton == null) {
            return;
        }

        this.payButton.setEnabled(enabled);
    }

    public void setPayButtonOnClickListener(View.OnClickListener listener) {
        if (this.payButton == null || listener == null) {
            return;
        }

        this.payButton.setOnClickListener(listener);
    }

    public void setPayButtonText(String buttonText) {
        if (this.payButton == null || buttonText == null || buttonText.isEmpty()) {
            return;
        }

        this.payButton.setText(buttonText);
    }

    public void setPayButtonVisibility(boolean visible) {
        if (this.payButton == null) {
            return;
        }

        this.payButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPayButtonWidth(int width) {
        // Negative widths are ignored, which also rules out MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2). Only explicit pixel widths, 0 included, are applied.
        if (this.payButton == null || width < 0) {
            return;
        }

        LayoutParams params = (LayoutParams) this.payButton.getLayoutParams();
        params.width = width;
        this.payButton.setLayoutParams(params);
    }

    /**
     * Only stores the value; applyRegulationStyle pushes it to the sections.
     */
    public void setRegulationLinksColor(int color) {
        this.regulationLinksColor = color;
    }

    public void setRegulationMoreLessTextSize(float textSize) {
        this.regulationMoreLessTextSize = textSize;
    }

    public void setRegulationTextColor(int color) {
        this.regulationTextColor = color;
    }

    public void setRegulationTextSize(float textSize) {
        this.regulationTextSize = textSize;
    }

    public void setTextViewDarkModeIfEnable(TextView textView) {
        int colorRes =
            DarkModeUtils.isNightMode(this.getContext())
                ? android.R.color.white
                : android.R.color.black;
        ColorFilter colorFilter =
            new PorterDuffColorFilter(
                ColorUtils.getColor(this.getContext(), colorRes), PorterDuff.Mode.SRC_IN);

        // getCompoundDrawablesRelative returns the start, top, end and bottom slots, with null for
        // empty ones, so each drawable that is set gets the same tint.
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }
    }

    /**
     * Uses the default text when the gateway or its type is missing. A VISA_MOBILE gateway gets a
     * payer or generic text followed by its logo. Any other gateway gets a payer, merchant or
     * default text, with a scan variant for the payer and merchant models when isScan holds.
     */
    public static void applyPayButtonText(
            PaymentView paymentView, APGateway gateway, APServiceModel serviceModel) {
        if (gateway == null || gateway.getGatewayType() == null) {
            paymentView.setPayButtonText(
                paymentView.getContext().getString(RegulationResources.payDefault));
            return;
        } else if (gateway.getGatewayType() == APGateway.APGatewayTypeEnum.VISA_MOBILE) {
            String payText;
            if (serviceModel == APServiceModel.PAYER) {
                payText = paymentView.getContext().getString(RegulationResources.payVisaMobilePayer);
            } else if (serviceModel == APServiceModel.MERCHANT) {
                payText = paymentView.getContext().getString(RegulationResources.payVisaMobile);
            } else {
                payText = paymentView.getContext().getString(RegulationResources.payVisaMobile);
            }

            int drawableRes = DrawableResources.visaMobileLogo;
            if (paymentView.payButton != null && payText != null && !payText.isEmpty()) {
                Drawable drawable = ColorUtils.getDrawable(paymentView.getContext(), drawableRes);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // Four spaces are appended and the logo span covers only the last one, leaving
                // three spaces between text and logo. Example: Pay becomes a 7-character string
                // with the span on index 6 to 7. The text is set on the button directly, not
                // through setPayButtonText.
                SpannableString payTextSpan = new SpannableString(payText + "    ");
                payTextSpan.setSpan(
                    new DrawableSpan(drawable),
                    payTextSpan.length() - 1,
                    payTextSpan.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                paymentView.payButton.setText(payTextSpan);
            }

            return;
        }

        // Range.create builds a closed range, so gateway ids 1800 and 1900 both count. For
        // example, 1850 with the MERCHANT model gives payMerchantScan, while 1901 gives
        // payDefault.
        boolean isScan = Range.create(1800, 1900).contains(gateway.getGatewayId());

        if (serviceModel == APServiceModel.PAYER) {
            String payText =
                    isScan
                        ? paymentView.getContext().getString(RegulationResources.payPayerScan)
                        : paymentView.getContext().getString(RegulationResources.payPayer);
            paymentView.setPayButtonText(payText);
        } else {
            String payText;
            if (serviceModel == APServiceModel.MERCHANT) {
                payText =
                        isScan
                            ? paymentView.getContext().getString(RegulationResources.payMerchantScan)
                            : paymentView.getContext().getString(RegulationResources.payDefault);
            } else {
                payText = paymentView.getContext().getString(RegulationResources.payDefault);
            }

            paymentView.setPayButtonText(payText);
        }
    }

}
