/*
 * Republishes generated styleable arrays and attribute indexes under shorter names, so custom
 * views can read their XML attributes without naming R directly. Each int[] field holds the same
 * array object that R.styleable keeps, and each int field is a position in one of those arrays. A
 * view passes the array to obtainStyledAttributes and then reads values from the returned
 * TypedArray at the matching index. An index is only meaningful against the array of its own
 * styleable group: pairing an edit-text index with the number-picker array reads the wrong
 * attribute.
 */
package resources;

import pl.jalralin.moje.R;

/** Styleables of the widget library: the attribute arrays and the indexes in them. */
public final class ButtonStyleable {
    /**
     * The private, empty constructor stops the holder from being instantiated, so callers use only
     * its static fields.
     */
    private ButtonStyleable() {
    }

    /**
     * primaryButton and secondaryButton reference the same array, so both button kinds read one
     * attribute set, and the four button indexes below fit either of them.
     */
    public static final int[] primaryButton = R.styleable.PzuButton;
    public static final int[] secondaryButton = R.styleable.PzuButton;
    /**
     * Button indexes are read from the TypedArray obtained with primaryButton or secondaryButton,
     * for example typedArray.getString(buttonText) for the label.
     */
    public static final int buttonText = R.styleable.PzuButton_buttonText;
    public static final int buttonSize = R.styleable.PzuButton_buttonSize;
    public static final int buttonMaxLines = R.styleable.PzuButton_buttonMaxLines;
    public static final int buttonEnabled = R.styleable.PzuButton_buttonEnabled;
    /**
     * The switch group has a single attribute, its label at switchButtonText.
     */
    public static final int[] switchButton = R.styleable.PzuSwitchButton;
    public static final int switchButtonText = R.styleable.PzuSwitchButton_switchButtonText;
    /**
     * The number picker's min, max and current values are separate int attributes, read for
     * example with getInt(numberPickerMin, fallback); the holder places no constraint between the
     * three.
     */
    public static final int[] numberPicker = R.styleable.PzuNumberPicker;
    public static final int numberPickerMin = R.styleable.PzuNumberPicker_numberPickerMin;
    public static final int numberPickerMax = R.styleable.PzuNumberPicker_numberPickerMax;
    public static final int numberPickerCurrent = R.styleable.PzuNumberPicker_numberPickerCurrent;
    public static final int numberPickerPlural = R.styleable.PzuNumberPicker_numberPickerPlural;
    /**
     * editText and attrs are two names for the same array, so the edit-text indexes from text
     * through horizontalPadding apply whichever of the two names was passed to
     * obtainStyledAttributes.
     */
    public static final int[] editText = R.styleable.PzuEditText;
    public static final int[] attrs = R.styleable.PzuEditText;
    public static final int text = R.styleable.PzuEditText_text;
    public static final int textSize = R.styleable.PzuEditText_textSize;
    public static final int hint = R.styleable.PzuEditText_hint;
    public static final int inputType = R.styleable.PzuEditText_inputType;
    public static final int imeOptions = R.styleable.PzuEditText_imeOptions;
    public static final int maxLines = R.styleable.PzuEditText_maxLines;
    public static final int maxLength = R.styleable.PzuEditText_maxLength;
    public static final int digits = R.styleable.PzuEditText_digits;
    public static final int label = R.styleable.PzuEditText_label;
    public static final int leftIcon = R.styleable.PzuEditText_leftIcon;
    public static final int rightIcon = R.styleable.PzuEditText_rightIcon;
    public static final int editTextState = R.styleable.PzuEditText_editTextState;
    public static final int horizontalPadding = R.styleable.PzuEditText_horizontalPadding;
    /**
     * The view-pager list and the intro toolbar groups each carry one boolean attribute, read for
     * example with getBoolean(showIndicator, false).
     */
    public static final int[] viewPagerAttrs = R.styleable.ViewPagerRecyclerView;
    public static final int showIndicator = R.styleable.ViewPagerRecyclerView_showIndicator;
    public static final int[] toolbarIntroAttrs = R.styleable.ToolbarIntro;
    public static final int showBackButton = R.styleable.ToolbarIntro_showBackButton;
    /**
     * From here the fields keep the generated names exactly: the group array comes first, followed
     * by its Group_attribute indexes, so each index sits directly under the array it belongs to.
     */
    public static final int[] StatementCheckBox = R.styleable.StatementCheckBox;
    public static final int StatementCheckBox_textSize = R.styleable.StatementCheckBox_textSize;
    public static final int StatementCheckBox_shortText = R.styleable.StatementCheckBox_shortText;
    public static final int StatementCheckBox_obligatory = R.styleable.StatementCheckBox_obligatory;
    public static final int StatementCheckBox_fullText = R.styleable.StatementCheckBox_fullText;
    public static final int StatementCheckBox_enabled = R.styleable.StatementCheckBox_enabled;
    public static final int StatementCheckBox_additionalInfo = R.styleable.StatementCheckBox_additionalInfo;
    public static final int[] PzuTextViewDrawableStartTop = R.styleable.PzuTextViewDrawableStartTop;
    public static final int PzuTextViewDrawableStartTop_textSize = R.styleable.PzuTextViewDrawableStartTop_textSize;
    public static final int PzuTextViewDrawableStartTop_textColor = R.styleable.PzuTextViewDrawableStartTop_textColor;
    public static final int PzuTextViewDrawableStartTop_text = R.styleable.PzuTextViewDrawableStartTop_text;
    public static final int PzuTextViewDrawableStartTop_icon = R.styleable.PzuTextViewDrawableStartTop_icon;
    public static final int PzuTextViewDrawableStartTop_bold = R.styleable.PzuTextViewDrawableStartTop_bold;
    public static final int[] PzuLoadingImageView = R.styleable.PzuLoadingImageView;
    public static final int PzuLoadingImageView_scaleType = R.styleable.PzuLoadingImageView_scaleType;
    public static final int PzuLoadingImageView_placeholder = R.styleable.PzuLoadingImageView_placeholder;
    public static final int PzuLoadingImageView_imageHeight = R.styleable.PzuLoadingImageView_imageHeight;
    public static final int PzuLoadingImageView_hideImage = R.styleable.PzuLoadingImageView_hideImage;
    public static final int PzuLoadingImageView_animationHeight = R.styleable.PzuLoadingImageView_animationHeight;
    public static final int[] PzuErrorView = R.styleable.PzuErrorView;
    public static final int PzuErrorView_title = R.styleable.PzuErrorView_title;
    public static final int PzuErrorView_image = R.styleable.PzuErrorView_image;
    public static final int PzuErrorView_description = R.styleable.PzuErrorView_description;
    public static final int PzuErrorView_buttonText = R.styleable.PzuErrorView_buttonText;
    public static final int[] ImageCardView = R.styleable.ImageCardView;
    public static final int ImageCardView_title = R.styleable.ImageCardView_title;
    public static final int ImageCardView_showInfoIcon = R.styleable.ImageCardView_showInfoIcon;
    public static final int ImageCardView_placeholder = R.styleable.ImageCardView_placeholder;
    public static final int ImageCardView_overlayBackground = R.styleable.ImageCardView_overlayBackground;
    public static final int ImageCardView_description = R.styleable.ImageCardView_description;
}
