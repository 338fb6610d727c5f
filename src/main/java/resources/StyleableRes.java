/*
 * Gives code names for R's styleable arrays and attribute indexes of the search field, progress
 * bar, chip, segmented button and the payment card, Google Pay and Visa Mobile views. Each int[]
 * is the attribute set a view reads from its XML, and each int is a position in the TypedArray
 * that set yields, so an index is only meaningful with the array of its own group. Every field
 * copies R's value and changes whenever R is rebuilt.
 */
package resources;

import pl.jalralin.moje.R;

/** Styleables of the search field, progress bar, chip and segmented button. */
public final class StyleableRes {
    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private StyleableRes() {
    }

    /**
     * The first four groups keep R's own naming: the array name, an underscore, then the
     * attribute.
     */
    public static final int[] PzuSearchEditText = R.styleable.PzuSearchEditText;
    public static final int PzuSearchEditText_textSize = R.styleable.PzuSearchEditText_textSize;
    public static final int PzuSearchEditText_hint = R.styleable.PzuSearchEditText_hint;
    public static final int[] HorizontalProgressView = R.styleable.HorizontalProgressView;
    public static final int HorizontalProgressView_progress = R.styleable.HorizontalProgressView_progress;
    public static final int[] PzuChip = R.styleable.PzuChip;
    public static final int PzuChip_text = R.styleable.PzuChip_text;
    public static final int[] PzuSegmentedButton = R.styleable.PzuSegmentedButton;
    public static final int PzuSegmentedButton_leftText = R.styleable.PzuSegmentedButton_leftText;
    public static final int PzuSegmentedButton_rightText = R.styleable.PzuSegmentedButton_rightText;
    /**
     * The payment card group drops that pattern: its indexes carry bare attribute names, so
     * buttonWidth or loaderColor here are positions in APPaymentCardView's array only.
     */
    public static final int[] paymentCardView = R.styleable.APPaymentCardView;
    public static final int buttonWidth = R.styleable.APPaymentCardView_buttonWidth;
    public static final int loaderColor = R.styleable.APPaymentCardView_loaderColor;
    public static final int inputMarginSize = R.styleable.APPaymentCardView_inputMarginSize;
    public static final int regulationTextSize = R.styleable.APPaymentCardView_regulationTextSize;
    public static final int regulationTextColor = R.styleable.APPaymentCardView_regulationTextColor;
    public static final int regulationMoreLessTextSize = R.styleable.APPaymentCardView_regulationMoreLessTextSize;
    public static final int regulationLinksColor = R.styleable.APPaymentCardView_regulationLinksColor;
    /**
     * Google Pay indexes get a googlePayView prefix because APPaymentCardView has attributes of
     * the same names; use them only with googlePayView.
     */
    public static final int[] googlePayView = R.styleable.APGooglePayView;
    public static final int googlePayViewButtonWidth = R.styleable.APGooglePayView_buttonWidth;
    public static final int googlePayViewRegulationTextSize = R.styleable.APGooglePayView_regulationTextSize;
    public static final int googlePayViewRegulationTextColor = R.styleable.APGooglePayView_regulationTextColor;
    public static final int googlePayViewRegulationMoreLessTextSize = R.styleable.APGooglePayView_regulationMoreLessTextSize;
    public static final int googlePayViewRegulationLinksColor = R.styleable.APGooglePayView_regulationLinksColor;
    /**
     * Visa Mobile indexes return to the prefixed naming; they index VisaMobileView's array and no
     * other.
     */
    public static final int[] VisaMobileView = R.styleable.APVisaMobileView;
    public static final int VisaMobileView_buttonWidth = R.styleable.APVisaMobileView_buttonWidth;
    public static final int VisaMobileView_regulationTextSize = R.styleable.APVisaMobileView_regulationTextSize;
    public static final int VisaMobileView_regulationTextColor = R.styleable.APVisaMobileView_regulationTextColor;
    public static final int VisaMobileView_regulationMoreLessTextSize = R.styleable.APVisaMobileView_regulationMoreLessTextSize;
    public static final int VisaMobileView_regulationLinksColor = R.styleable.APVisaMobileView_regulationLinksColor;
}
