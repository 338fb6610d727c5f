/*
 * Exposes R's styleable arrays and attribute indexes for the foldable text view, the empty spinner
 * view and the BLIK view, so those views read their XML attributes through these names. Each int
 * is a position within its own group's array and is meaningful only against a TypedArray obtained
 * from that array. All values are copied from R, so they change with it.
 */
package resources;

import pl.jalralin.moje.R;

/** Styleables of the foldable text view and the empty spinner view. */
public final class Styleables {
    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private Styleables() {
    }

    /**
     * Index fields join the array name and the attribute name without R's underscore.
     */
    public static final int[] foldableTextView = R.styleable.foldableTextView;
    public static final int foldableTextViewFoldedButtonText = R.styleable.foldableTextView_foldedButtonText;
    public static final int foldableTextViewLabel = R.styleable.foldableTextView_label;
    public static final int foldableTextViewText = R.styleable.foldableTextView_text;
    public static final int foldableTextViewUnfoldedButtonText = R.styleable.foldableTextView_unfoldedButtonText;
    /**
     * The empty spinner's drawable and visibility attributes; these indexes hold only for
     * pzuEmptySpinnerView.
     */
    public static final int[] pzuEmptySpinnerView = R.styleable.pzuEmptySpinnerView;
    public static final int pzuEmptySpinnerViewEmptyDrawable = R.styleable.pzuEmptySpinnerView_emptyDrawable;
    public static final int pzuEmptySpinnerViewEmptyItemVisible = R.styleable.pzuEmptySpinnerView_emptyItemVisible;
    /**
     * The ap_badge_text_style names stand for APBlikView's array and its blik_ attributes; field
     * names and R names differ, so check the right-hand side before changing a BLIK attribute.
     */
    public static final int[] ap_badge_text_style = R.styleable.APBlikView;
    public static final int ap_badge_text_style_text_content_header = R.styleable.APBlikView_blik_text_content_header;
    public static final int ap_badge_text_style_text_loader = R.styleable.APBlikView_blik_text_loader;
    public static final int ap_badge_text_style_button_main_width = R.styleable.APBlikView_blik_button_main_width;
    public static final int ap_badge_text_style_loader_color = R.styleable.APBlikView_blik_loader_color;
    public static final int ap_badge_text_style_code_text_size = R.styleable.APBlikView_blik_code_text_size;
    public static final int ap_badge_text_style_code_text_color = R.styleable.APBlikView_blik_code_text_color;
    public static final int ap_badge_text_style_code_cursor_drawable = R.styleable.APBlikView_blik_code_cursor_drawable;
    public static final int ap_badge_text_style_code_background_color = R.styleable.APBlikView_blik_code_background_color;
    public static final int ap_badge_text_style_code_cell_background_drawable = R.styleable.APBlikView_blik_code_cell_background_drawable;
    public static final int ap_badge_text_style_code_cell_padding = R.styleable.APBlikView_blik_code_cell_padding;
    public static final int ap_badge_text_style_text_loader_color = R.styleable.APBlikView_blik_text_loader_color;
    public static final int ap_badge_text_style_text_regulations_size = R.styleable.APBlikView_blik_text_regulations_size;
    public static final int ap_badge_text_style_text_regulations_link_text_color = R.styleable.APBlikView_blik_text_regulations_link_text_color;
    public static final int ap_badge_text_style_text_regulations_moreless = R.styleable.APBlikView_blik_text_regulations_moreless;
    public static final int ap_badge_text_style_text_regulations_link_color = R.styleable.APBlikView_blik_text_regulations_link_color;
}
