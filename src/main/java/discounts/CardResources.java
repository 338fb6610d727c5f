package discounts;

import pl.jalralin.moje.R;

/** Strings of the discount cards, under the names their holder uses. */
public final class CardResources {
    private CardResources() {
    }

    public static final int cardNumberFormat = R.string.discount_card_number_format;
}
