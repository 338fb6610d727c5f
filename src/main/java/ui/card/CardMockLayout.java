/*
 * Card background view that inflates a single card mock child and sets its background color by
 * card brand. The constructor inflates before initViews looks up the child, and initViews applies
 * the UNKNOWN background so a new view is never left unstyled.
 */
package ui.card;

import resources.ColorRes;
import resources.IdRes;
import resources.LayoutRes;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.cards.carousel.CardBrand;
import app.utils.DarkModeUtils;

import pl.teldator.autopay.sdk.views.paymentcard.cardmock.APCardMockView;

public final class CardMockLayout extends LinearLayout {
    public APCardMockView cardMockView;

    public CardMockLayout(Context context) {
        super(context);
        setLayout(context);
        initViews();
    }

    /**
     * Returns a color resource ID, choosing the dark variant in night mode and the light one
     * otherwise.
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

    private void setLayout(Context context) {
        View.inflate(context, LayoutRes.cardMock, this);
    }

    public final void initViews() {
        // This lookup only succeeds because setLayout has already inflated the layout into this
        // view.
        cardMockView = findViewById(IdRes.cardMockView);

        setCardType(CardBrand.UNKNOWN);
    }

    public void setCardType(CardBrand cardType) {
        try {
            switch (cardType) {
                case VISA:
                    cardMockView.setBackground(ColorRes.visaBackground);
                    return;
                case MASTERCARD:
                    cardMockView.setBackground(ColorRes.mastercardBackground);
                    return;
                case MAESTRO:
                    cardMockView.setBackground(ColorRes.maestroBackground);
                    return;
                default:
                    // Any brand besides the three listed, including UNKNOWN, gets the
                    // theme-dependent unknown background.
                    cardMockView.setBackground(getUnknownCardBackgroundColor());
            }
        } catch (Exception e) {
        }
    }

}
