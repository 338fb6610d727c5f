/*
 * Derives editability and visibility from optional field flags, where a null flags object or a
 * null flag leaves the field editable and visible.
 */
package app.form;

public abstract class FieldUtils {

    public static final boolean isEditable(FieldFlags flags) {
        Boolean nonEditable;
        boolean isNonEditable = (flags != null && (nonEditable = flags.getNonEditable()) != null ? nonEditable : false);
        return !isNonEditable;
    }

    public static final boolean isVisible(FieldFlags flags) {
        Boolean hidden;
        boolean isHidden = (flags != null && (hidden = flags.getHidden()) != null ? hidden : false);
        return !isHidden;

    }
}
