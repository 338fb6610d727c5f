package app.form;

/**
 * Both flags are nullable Booleans; FieldUtils treats a null flag as false.
 */
public interface FieldFlags {

    Boolean getHidden();

    Boolean getNonEditable();

}
