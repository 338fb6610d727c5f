package resources;

import pl.jalralin.moje.R;

/** Styleables of the foldable text view and the empty spinner view. */
public final class Styleables {
    private Styleables() {
    }

    public static final int[] foldableTextView = R.styleable.foldableTextView;
    public static final int foldableTextViewFoldedButtonText = R.styleable.foldableTextView_foldedButtonText;
    public static final int foldableTextViewLabel = R.styleable.foldableTextView_label;
    public static final int foldableTextViewText = R.styleable.foldableTextView_text;
    public static final int foldableTextViewUnfoldedButtonText = R.styleable.foldableTextView_unfoldedButtonText;
    public static final int[] pzuEmptySpinnerView = R.styleable.pzuEmptySpinnerView;
    public static final int pzuEmptySpinnerViewEmptyDrawable = R.styleable.pzuEmptySpinnerView_emptyDrawable;
    public static final int pzuEmptySpinnerViewEmptyItemVisible = R.styleable.pzuEmptySpinnerView_emptyItemVisible;
}
