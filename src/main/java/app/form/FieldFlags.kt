/*
 * A form field's hidden and non-editable flags, either of which may be null.
 */
package app.form

interface FieldFlags {

    val hidden: Boolean?

    val nonEditable: Boolean?

}
