/*
 * Card preview view that inflates its layout, looks up its child views, and restyles them by card
 * brand. The constructor must inflate before initViews runs, because initViews looks up the
 * children and then applies the UNKNOWN style, which touches those children. Text setters show a
 * placeholder background for empty values. Text setters and setCardType catch and log any
 * exception instead of throwing, so a null argument leaves the view partly updated.
 */
package ui.card;

import resources.ColorRes;
import resources.DrawableResources;
import resources.IdRes;
import resources.LayoutRes;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.cards.carousel.CardBrand;
import app.utils.DarkModeUtils;
import logging.AppLogger;

import pl.teldator.autopay.sdk.views.paymentcard.cardmock.APCardMockView;

public final class CardDetailsLayout extends LinearLayout {
    public APCardMockView cardMockView;

    public AppCompatImageView autoPaymentIcon;

    public AppCompatImageView cardTypeIcon;

    public AppCompatTextView cardNumberText;

    public AppCompatTextView cardOwnerText;

    public AppCompatTextView cardExpDateText;

    public CardDetailsLayout(Context context) {
        super(context);
        setLayout(context);
        initViews();
    }

    /**
     * Returns a color resource ID rather than a resolved color. setCardType passes it straight to
     * applyCardStyle as the background resource, and night mode picks the dark variant.
     */
    private int getUnknownCardBackgroundColor() {
        Context context = getContext();
        boolean nightMode = DarkModeUtils.isNightMode(context);
        int colorRes = ColorRes.unknownBackgroundDark;
        if (nightMode)
            return colorRes;
        else
            return ColorRes.unknownBackgroundLight;
    }

    /**
     * Returns a resource ID that applyCardStyle later resolves with ContextCompat.getColor: white
     * in night mode, black otherwise.
     */
    private int getUnknownCardTextColor() {
        Context context = getContext();
        return DarkModeUtils.isNightMode(context) ? android.R.color.white : android.R.color.black;
    }

    private void setLayout(Context context) {
        View.inflate(context, LayoutRes.cardDetails, this);
    }

    /**
     * Takes an already resolved color int, not a resource ID.
     */
    private void setTextColor(int color) {
        cardNumberText.setTextColor(color);
        cardOwnerText.setTextColor(color);
        cardExpDateText.setTextColor(color);
    }

    /**
     * Each findViewById only succeeds after setLayout has inflated the layout into this view. The
     * final setCardType call gives a fresh view the unknown-brand look.
     */
    public final void initViews() {
        cardMockView = findViewById(IdRes.cardMockView);
        autoPaymentIcon = findViewById(IdRes.autoPaymentIcon);
        cardTypeIcon = findViewById(IdRes.cardTypeIcon);
        cardNumberText = findViewById(IdRes.cardNumber);
        cardOwnerText = findViewById(IdRes.cardOwner);
        cardExpDateText = findViewById(IdRes.cardExpDate);

        setCardType(CardBrand.UNKNOWN);
    }

    /**
     * iconRes and textColorRes are resource IDs resolved here. textColorRes tints both the
     * auto-payment icon and all three text fields. With no context, nothing is changed.
     */
    public final void applyCardStyle(int iconRes, int backgroundRes, int textColorRes) {
        Context context = getContext();
        if (context == null)
            return;

        autoPaymentIcon.setColorFilter(ContextCompat.getColor(context, textColorRes));
        cardTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
        cardMockView.setBackground(backgroundRes);
        setTextColor(ContextCompat.getColor(context, textColorRes));
    }

    public final void updateFieldBackground(AppCompatTextView textView, String text) {
        Context context = getContext();
        if (context == null)
            return;

        // An empty string gets the placeholder drawable; any other text clears the background with
        // null. A null text throws here, which the calling setter catches and logs.
        textView.setBackgroundDrawable(text.isEmpty() ? ContextCompat.getDrawable(context, DrawableResources.emptyFieldBackground) : null);
    }

    public void setAutoPayment(boolean isActive) {
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
        // toggled.
        autoPaymentIcon.setVisibility(isActive ? VISIBLE : View.INVISIBLE);
    }

    public void setCardExpDate(String date) {
        try {
            updateFieldBackground(cardExpDateText, date);
            cardExpDateText.setText(date);
        } catch (Exception e) {   // TODO: zastanowić się co złapać
            AppLogger.INSTANCE.logThrowable(e);
        }
    }

    public void setCardNumber(String number) {
        try {
            updateFieldBackground(cardNumberText, number);
            // Each single space becomes three, e.g. "1234 5678" shows as "1234   5678". The empty
            // check above uses the unmodified string.
            cardNumberText.setText(number.replaceAll(" ", "   "));
        } catch (Exception e) {
            AppLogger.INSTANCE.logThrowable(e);
        }
    }

    public void setCardOwner(String owner) {
        try {
            updateFieldBackground(cardOwnerText, owner);
            cardOwnerText.setText(owner);
        } catch (Exception e) {
            AppLogger.INSTANCE.logThrowable(e);
        }
    }

    public void setCardOwnerVisibility(boolean visible) {
        cardOwnerText.setVisibility(visible ? VISIBLE : View.INVISIBLE);
    }

    /**
     * The three known brands show their icon and use white text. Any other brand hides the icon
     * but still applies the unknown logo with theme-dependent colors. A null cardType makes the
     * switch throw, which is logged.
     */
    public void setCardType(CardBrand cardType) {
        try {
            switch (cardType) {
                case VISA:
                    cardTypeIcon.setVisibility(VISIBLE);
                    applyCardStyle(DrawableResources.visaLogo, ColorRes.visaBackground, android.R.color.white);
                    return;
                case MASTERCARD:
                    cardTypeIcon.setVisibility(VISIBLE);
                    applyCardStyle(DrawableResources.mastercardLogo, ColorRes.mastercardBackground, android.R.color.white);
                    return;
                case MAESTRO:
                    cardTypeIcon.setVisibility(VISIBLE);
                    applyCardStyle(DrawableResources.maestroLogo, ColorRes.maestroBackground, android.R.color.white);
                    return;
                default:
                    cardTypeIcon.setVisibility(View.INVISIBLE);
                    applyCardStyle(DrawableResources.unknownCardLogo, getUnknownCardBackgroundColor(),
                            getUnknownCardTextColor());

            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logThrowable(e);
        }
    }

}
