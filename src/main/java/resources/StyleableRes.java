package resources;

import pl.jalralin.moje.R;

/** Styleables of the search field, progress bar, chip and segmented button. */
public final class StyleableRes {
    private StyleableRes() {
    }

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
}
