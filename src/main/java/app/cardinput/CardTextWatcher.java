/*
 * One watcher is attached per card form field. It finds out which field it serves by comparing its
 * EditText by identity with the card view's fields, and any field that is not the number, expiry
 * or name is treated as the CVV. After each edit it rewrites the text in its format, mirrors the
 * result on the card preview pager, clears that field's error if one is shown and asks the card
 * view to recompute the pay button.
 */
package app.cardinput;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import app.cards.carousel.CardBrand;
import app.cards.carousel.CardPagerAdapter;
import app.paymentcard.BasePaymentCardView;
import app.utils.CardUtils;

/**
 * Keeps one field of the card form in its format (number in groups of four, expiry as MM/YY,
 * name letters only, CVV digits), mirrors it on the card preview, clears the field's error and
 * recomputes the pay button.
 */
public final class CardTextWatcher implements TextWatcher {
    private final BasePaymentCardView cardView;
    private final TextInputEditText editText;
    /**
     * Set while the watcher rewrites the text itself, because replacing the Editable fires
     * afterTextChanged again on this same watcher.
     */
    private boolean formatting;

    public CardTextWatcher(BasePaymentCardView cardView, TextInputEditText editText) {
        this.cardView = cardView;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The nested call caused by s.replace returns at this point. The preview, the error
        // clearing and the button update therefore run once, in the outer call, on the already
        // formatted text.
        if (formatting) return;
        formatting = true;
        String formatted = format(s);
        // Text that is already correct is left alone, which avoids an extra replace and the extra
        // callback it would fire.
        if (!formatted.contentEquals(s)) s.replace(0, s.length(), formatted);
        formatting = false;
        showOnPreview(s.toString());
        TextInputLayout layout = layoutOfField();
        if (layout != null && layout.isErrorEnabled()) cardView.clearError(layout);
        cardView.updatePayButtonState();
    }

    private String format(Editable s) {
        if (editText == cardView.cardNumberEditText) {
            // The number is rebuilt as up to 16 digits in groups of four, and 19 is the length of
            // 16 digits plus three spaces. The expiry below works the same way: 4 digits split
            // after two by '/', which gives the 5 characters of MM/YY.
            return CardUtils.hasInvalidFormat(s, 19, 5, ' ') ? CardUtils.insertSeparators(CardUtils.extractDigits(s, 16), 4, ' ') : s.toString();
        } else if (editText == cardView.expiryEditText) {
            return CardUtils.hasInvalidFormat(s, 5, 3, '/') ? CardUtils.insertSeparators(CardUtils.extractDigits(s, 4), 2, '/') : s.toString();
        } else if (editText == cardView.cardholderNameEditText) {
            return CardUtils.filterNameChars(s);
        }
        // The CVV is kept to at most three digits. NUL characters in the extracted array are
        // dropped, so the field holds only the digits that were typed.
        return new String(CardUtils.extractDigits(s, 3)).replace("\0", "");
    }

    private void showOnPreview(String text) {
        CardPagerAdapter pager = cardView.pagerAdapter;
        // Until the card view has a pager adapter, nothing is mirrored, but the error clearing and
        // the pay button update still run.
        if (pager == null) return;
        if (editText == cardView.cardNumberEditText) {
            pager.primaryCardView.setCardNumber(text);
            // The brand is worked out from the number with its spaces removed and is set on both
            // faces of the card preview.
            CardBrand brand = brandOf(text.replace(" ", ""));
            pager.primaryCardView.setCardType(brand);
            pager.secondaryCardView.setCardType(brand);
        } else if (editText == cardView.expiryEditText) {
            pager.primaryCardView.setCardExpDate(text);
        } else if (editText == cardView.cardholderNameEditText) {
            pager.primaryCardView.setCardOwner(text);
        }
    }

    private TextInputLayout layoutOfField() {
        if (editText == cardView.cardNumberEditText) return cardView.cardNumberLayout;
        if (editText == cardView.cardholderNameEditText) return cardView.cardholderNameLayout;
        if (editText == cardView.expiryEditText) return cardView.expiryLayout;
        // This is the fallback for every field other than the three checked above, which is the
        // CVV.
        return cardView.cvvLayout;
    }

    /** The brand that the number's first digits name: VISA, MAESTRO or MASTERCARD, else UNKNOWN. */
    public static CardBrand brandOf(String number) {
        // Visa prefixes are checked first, then Maestro, so a number that matches both lists is
        // reported as Visa.
        if (startsWithAny(number, CardUtils.visaPrefixes)) return CardBrand.VISA;
        if (startsWithAny(number, CardUtils.maestroPrefixes)) return CardBrand.MAESTRO;
        // Mastercard patterns are regular expressions that must match exactly the first four
        // digits. A shorter number, such as "51", stays UNKNOWN until four digits are typed.
        if (number.length() >= 4) {
            for (Object pattern : CardUtils.mastercardPatterns) {
                if (number.substring(0, 4).matches((String) pattern)) return CardBrand.MASTERCARD;
            }
        }
        return CardBrand.UNKNOWN;
    }

    private static boolean startsWithAny(String number, List<?> prefixes) {
        for (Object prefix : prefixes) {
            if (number.startsWith((String) prefix)) return true;
        }
        return false;
    }
}
